/*
 * Three vertical placements of text in its box, ordered from top to bottom.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * Where the text of a box sits when it is shorter than the box.
 */
public enum TextAnchor {
    Top, Middle, Bottom
}
