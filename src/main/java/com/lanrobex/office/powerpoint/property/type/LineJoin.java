/*
 * Three corner styles, which the view maps to the Paint joins of the same names.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * The corner where two line segments meet.
 */
public enum LineJoin {
    Round, Bevel, Miter
}
