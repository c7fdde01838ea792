/*
 * Wraps a boolean in one of two shared instances. The constructor is private, and both of and
 * valueOf return TRUE or FALSE, so only these two objects ever exist. RunCursor reads them through
 * getValue after an instanceof check.
 */
package com.lanrobex.office.powerpoint.property;

public final class BooleanValue {
    public static final BooleanValue TRUE = new BooleanValue(true);
    public static final BooleanValue FALSE = new BooleanValue(false);

    private final boolean value;

    private BooleanValue(boolean value) {
        this.value = value;
    }

    public static BooleanValue of(boolean value) {
        return value ? TRUE : FALSE;
    }

    public static BooleanValue valueOf(boolean value) {
        return of(value);
    }

    public boolean getValue() {
        return value;
    }
}
