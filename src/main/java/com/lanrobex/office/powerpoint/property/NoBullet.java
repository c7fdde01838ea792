/*
 * Singleton BulletStyle meaning no bullet. getInstance and instance return the same object, so an
 * identity comparison recognises it.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.model.BulletStyle;

public final class NoBullet extends BulletStyle {
    private static final NoBullet INSTANCE = new NoBullet();

    private NoBullet() {
    }

    public static NoBullet getInstance() {
        return INSTANCE;
    }

    public static NoBullet instance() {
        return INSTANCE;
    }
}
