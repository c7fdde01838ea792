/*
 * Four ways text can line up against a tab stop, one of them on a decimal point.
 */
package com.lanrobex.office.powerpoint.property.type;

public enum TabAlignment {
    Left, Center, Right, Decimal
}
