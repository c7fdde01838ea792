/*
 * Immutable step that sets the current point to (x, y), where a path's drawing starts.
 */
package com.lanrobex.office.powerpoint.geometry;

public final class MoveTo extends PathCommand {
    private final double x;
    private final double y;

    public MoveTo(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
