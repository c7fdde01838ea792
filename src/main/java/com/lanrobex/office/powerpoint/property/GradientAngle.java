/*
 * Immutable linear-gradient angle. 5400000 is 90 degrees, so the colours then run from top to
 * bottom.
 */
package com.lanrobex.office.powerpoint.property;

/**
 * The direction of a linear gradient in 60000ths of a degree, clockwise from left to right.
 */
public final class GradientAngle {
    private final int value;

    private GradientAngle(int value) {
        this.value = value;
    }

    public static GradientAngle of(int value) {
        return new GradientAngle(value);
    }

    public int getValue() {
        return value;
    }
}
