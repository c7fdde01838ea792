package com.lanrobex.office.powerpoint.xml.model.drawing;

/**
 * A colour element (CT_Color): the scheme colours and a pattern's fgClr and bgClr.
 */
public class ColorElement extends ColorChoice {
}
