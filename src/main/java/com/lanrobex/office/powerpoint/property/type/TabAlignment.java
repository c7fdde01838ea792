package com.lanrobex.office.powerpoint.property.type;

/**
 * How text lines up at a tab stop.
 */
public enum TabAlignment {
    Left, Center, Right, Decimal
}
