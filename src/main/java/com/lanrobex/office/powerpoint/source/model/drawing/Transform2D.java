/*
 * Holds offset, size, rotation and flips as plain fields that start at zero or false, so an unset
 * transform places a zero-size shape at the origin.
 */
package com.lanrobex.office.powerpoint.source.model.drawing;

/**
 * a:xfrm: offset and size in EMU, rotation in 60000ths of a degree, flips, and for a group the
 * child offset and size.
 */
public final class Transform2D {
    public long x;
    public long y;
    public long width;
    public long height;
    public int rotation;
    public boolean flipH;
    public boolean flipV;
    public long childX;
    public long childY;
    public long childWidth;
    public long childHeight;
}
