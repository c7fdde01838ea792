/*
 * Three shapes a path gradient can spread in: a circle, the shape's outline or a rectangle.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * The shape a path gradient spreads in (a:path path).
 */
public enum PathShadeType {
    Circle, Shape, Rectangle
}
