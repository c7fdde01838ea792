/*
 * PresetGeometries uses None for its open paths and Norm for its closed ones.
 */
package com.lanrobex.office.powerpoint.geometry;

/**
 * How a path is filled (a:path fill): not at all, with the shape's fill, or with it lightened or
 * darkened.
 */
public enum PathFillMode {
    None, Norm, Lighten, LightenLess, Darken, DarkenLess
}
