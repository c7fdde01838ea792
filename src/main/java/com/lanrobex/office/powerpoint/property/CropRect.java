/*
 * Immutable crop insets in 1/1000 percent of the picture size; for example, left 25000 trims the
 * left quarter. Values are kept exactly as given.
 */
package com.lanrobex.office.powerpoint.property;

/**
 * Insets from the four edges of a picture, in 1/1000 percent of its size.
 */
public final class CropRect {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public CropRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
