/*
 * All four insets start at 0, so a new instance covers the whole area.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

/**
 * A rectangle given by its four edges' insets, in thousandths of a percent (CT_RelativeRect:
 * fillToRect, srcRect, fillRect).
 */
public final class RelativeRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
