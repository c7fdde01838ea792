/*
 * Nine anchor points for a tiled picture, listed row by row from top left to bottom right.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * Where a tiled picture is anchored in the filled area (a:tile algn).
 */
public enum AnchorPosition {
    TopLeft, Top, TopRight, Left, Center, Right, BottomLeft, Bottom, BottomRight
}
