/*
 * Immutable unitless integer, unlike IntValue, which carries a unit. of always creates a new
 * instance.
 */
package com.lanrobex.office.powerpoint.property;

/**
 * A plain number property, such as a count or an index.
 */
public final class NumberValue {
    private final int value;

    private NumberValue(int value) {
        this.value = value;
    }

    public static NumberValue of(int value) {
        return new NumberValue(value);
    }

    public int getValue() {
        return value;
    }
}
