/*
 * A Fill used only as a marker, with a private constructor and one shared instance. getInstance
 * always returns that same object, so callers can test for it by identity.
 */
package com.lanrobex.office.powerpoint.property;

/**
 * A fill taken from elsewhere (a group's fill, or a picture not resolved here); it draws nothing
 * itself.
 */
public final class BlipSource extends Fill {
    private static final BlipSource INSTANCE = new BlipSource();

    private BlipSource() {
    }

    public static BlipSource getInstance() {
        return INSTANCE;
    }
}
