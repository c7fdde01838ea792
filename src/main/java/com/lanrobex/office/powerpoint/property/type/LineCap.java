/*
 * Three line end styles, which the view maps to Paint caps BUTT, ROUND and SQUARE.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * The end of a line.
 */
public enum LineCap {
    Flat, Round, Square
}
