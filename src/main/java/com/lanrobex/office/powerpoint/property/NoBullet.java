package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

/**
 * A paragraph without a bullet.
 */
public final class NoBullet implements Serializable {
    private static final NoBullet INSTANCE = new NoBullet();

    private NoBullet() {
    }

    public static NoBullet instance() {
        return INSTANCE;
    }
}
