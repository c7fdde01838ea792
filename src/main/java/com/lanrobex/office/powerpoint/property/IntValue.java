/*
 * Immutable integer tagged with a unit code. The number is never converted, so a reader must check
 * getUnit before using it; for example, of(2, 91440) is an EMU length. of, create and valueOf are
 * interchangeable, and each makes a new instance.
 */
package com.lanrobex.office.powerpoint.property;

/**
 * An integer property with its unit: 1 for 1/1000 percent, 2 for an EMU length, 3 for 1/100 point.
 */
public final class IntValue {
    private final int unit;
    private final int value;

    private IntValue(int unit, int value) {
        this.unit = unit;
        this.value = value;
    }

    public static IntValue of(int unit, int value) {
        return new IntValue(unit, value);
    }

    public static IntValue create(int unit, int value) {
        return of(unit, value);
    }

    public static IntValue valueOf(int unit, int value) {
        return of(unit, value);
    }

    public int getUnit() {
        return unit;
    }

    public int getValue() {
        return value;
    }
}
