/*
 * Three ways a gradient can continue past its first and last stops.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * What a gradient does beyond its ends.
 */
public enum GradientWrap {
    Clamp, Mirror, Repeat
}
