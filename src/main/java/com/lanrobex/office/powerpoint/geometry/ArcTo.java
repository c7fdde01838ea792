/*
 * Immutable arc step holding two radii and two angles; PresetGeometries builds these with degrees
 * multiplied by 60000.
 */
package com.lanrobex.office.powerpoint.geometry;

/**
 * An arc of the ellipse with the given radii, starting at the current point, which lies on it at
 * the start angle. Angles are in 60000ths of a degree, clockwise.
 */
public final class ArcTo extends PathCommand {
    private final double widthRadius;
    private final double heightRadius;
    /**
     * A start angle of 180 degrees is stored as 10800000.
     */
    private final double startAngle;
    /**
     * The angle swept from the start; a quarter turn is 5400000.
     */
    private final double swingAngle;

    public ArcTo(double widthRadius, double heightRadius, double startAngle, double swingAngle) {
        this.widthRadius = widthRadius;
        this.heightRadius = heightRadius;
        this.startAngle = startAngle;
        this.swingAngle = swingAngle;
    }

    public double getWidthRadius() {
        return widthRadius;
    }

    public double getHeightRadius() {
        return heightRadius;
    }

    public double getStartAngle() {
        return startAngle;
    }

    public double getSwingAngle() {
        return swingAngle;
    }
}
