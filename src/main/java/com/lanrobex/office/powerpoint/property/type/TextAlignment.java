/*
 * Seven paragraph alignment values, covering plain, justified and distributed layouts.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * Paragraph alignment (key 205).
 */
public enum TextAlignment {
    Left, Center, Right, Justify, Distributed, ThaiDistributed, JustifyLow
}
