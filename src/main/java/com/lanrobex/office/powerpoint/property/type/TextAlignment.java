package com.lanrobex.office.powerpoint.property.type;

/**
 * How the lines of a paragraph line up (TextAlignmentEnum).
 */
public enum TextAlignment {
    Left, Center, Right, Justify, Distributed, ThaiDistributed, JustifyLow
}
