/*
 * Four tile mirroring choices: none, either axis alone, or both axes.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * How the tiles of a picture fill are mirrored (a:tile flip).
 */
public enum TileFlip {
    None, Horizontal, Vertical, HorizontalVertical
}
