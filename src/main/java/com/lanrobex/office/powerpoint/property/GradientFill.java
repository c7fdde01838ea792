/*
 * Linear gradient that adds an angle and a scaled flag to the shared stops. It is constructed
 * inside this package, normally through LinearGradientBuilder.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.type.GradientWrap;

import java.util.List;

/**
 * A linear gradient (a:lin).
 */
public final class GradientFill extends FillBase {
    private final GradientAngle angle;
    private final BooleanValue scaled;

    GradientFill(List<ColorValue> colors, List<Integer> positions, FillFactory<GradientWrap> wrap, GradientAngle angle,
            BooleanValue scaled) {
        super(colors, positions, wrap);
        this.angle = angle;
        this.scaled = scaled;
    }

    public GradientAngle getAngle() {
        return angle;
    }

    public boolean isScaled() {
        // A null flag and a false flag both read as not scaled.
        return scaled != null && scaled.getValue();
    }
}
