/*
 * Immutable int position whose meaning, an EMU offset or a 1/1000-percent edge, depends on the
 * field that holds it. The constructor, of and valueOf each create a fresh instance.
 */
package com.lanrobex.office.powerpoint.property;

/**
 * A position: an offset in EMU, or an edge of a fill rectangle in 1/1000 percent.
 */
public final class Coordinate {
    private final int value;

    public Coordinate(int value) {
        this.value = value;
    }

    public static Coordinate of(int value) {
        return new Coordinate(value);
    }

    public static Coordinate valueOf(int value) {
        return new Coordinate(value);
    }

    public int getValue() {
        return value;
    }

    /**
     * The value as a length in EMU.
     */
    public long getLength() {
        return value;
    }
}
