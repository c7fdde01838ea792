package com.lanrobex.office.powerpoint.xml.model.drawing;

/**
 * A colour carried by a theme or fill element, such as a gradient stop.
 */
public class ThemeColorElement extends ColorChoice {
}
