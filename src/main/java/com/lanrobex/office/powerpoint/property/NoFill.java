/*
 * Singleton fill reached only through getInstance, so every no-fill value is the same object.
 */
package com.lanrobex.office.powerpoint.property;

/**
 * Paints nothing; as a line's fill it means no line.
 */
public final class NoFill extends Fill {
    private static final NoFill INSTANCE = new NoFill();

    private NoFill() {
    }

    public static NoFill getInstance() {
        return INSTANCE;
    }
}
