/*
 * Immutable curve step from the current point to (x, y), shaped by two control points; the curved
 * connector presets build one with controls at (w / 2, 0) and (w / 2, h).
 */
package com.lanrobex.office.powerpoint.geometry;

public final class CubicBezierTo extends PathCommand {
    /**
     * The first control point sets the direction in which the curve leaves the current point, and
     * the second sets the direction in which it arrives at (x, y).
     */
    private final double control1X;
    private final double control1Y;
    private final double control2X;
    private final double control2Y;
    private final double x;
    private final double y;

    public CubicBezierTo(double control1X, double control1Y, double control2X, double control2Y, double x, double y) {
        this.control1X = control1X;
        this.control1Y = control1Y;
        this.control2X = control2X;
        this.control2Y = control2Y;
        this.x = x;
        this.y = y;
    }

    public double getControl1X() {
        return control1X;
    }

    public double getControl1Y() {
        return control1Y;
    }

    public double getControl2X() {
        return control2X;
    }

    public double getControl2Y() {
        return control2Y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
