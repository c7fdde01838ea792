package com.lanrobex.office.powerpoint.xml.model;

/**
 * Base of the parsed DrawingML elements kept in document order, such as the colour transforms of
 * a colour.
 */
public class XmlElement {
}
