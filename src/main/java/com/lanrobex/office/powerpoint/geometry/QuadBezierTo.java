/*
 * Immutable curve step from the current point to (x, y), bent toward a single control point.
 */
package com.lanrobex.office.powerpoint.geometry;

public final class QuadBezierTo extends PathCommand {
    /**
     * The curve leaves the current point heading toward this control point and arrives at (x, y)
     * from its direction.
     */
    private final double controlX;
    private final double controlY;
    private final double x;
    private final double y;

    public QuadBezierTo(double controlX, double controlY, double x, double y) {
        this.controlX = controlX;
        this.controlY = controlY;
        this.x = x;
        this.y = y;
    }

    public double getControlX() {
        return controlX;
    }

    public double getControlY() {
        return controlY;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
