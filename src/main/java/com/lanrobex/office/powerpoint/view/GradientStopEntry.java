/*
 * A plain value type for a colour stop in a gradient, which gives gradient stops a natural order
 * so that they can be sorted by where they fall.
 */
package com.lanrobex.office.powerpoint.view;

/**
 * A gradient stop: ARGB colour and position from 0 to 1, ordered by position.
 */
final class GradientStopEntry implements Comparable<GradientStopEntry> {
    private final int color;
    private final float position;

    GradientStopEntry(int color, float position) {
        this.color = color;
        this.position = position;
    }

    int getColor() {
        return color;
    }

    float getPosition() {
        return position;
    }

    @Override
    public int compareTo(GradientStopEntry other) {
        // Float.compare puts NaN after every number. Stops at equal positions compare as 0, so a
        // stable sort keeps them in their given order.
        return Float.compare(position, other.position);
    }
}
