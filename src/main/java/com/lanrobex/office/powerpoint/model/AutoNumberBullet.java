/*
 * Immutable numbered bullet, one of the BulletStyle values ParagraphProperties reads from key 218.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.model.types.AutoNumberScheme;

/**
 * A numbered paragraph: the number style and the number of the first paragraph.
 */
public final class AutoNumberBullet extends BulletStyle {
    private final AutoNumberScheme scheme;
    /**
     * Stored as given, without any range check.
     */
    private final int startAt;

    public AutoNumberBullet(AutoNumberScheme scheme, int startAt) {
        this.scheme = scheme;
        this.startAt = startAt;
    }

    public AutoNumberScheme getScheme() {
        return scheme;
    }

    public int getStartAt() {
        return startAt;
    }
}
