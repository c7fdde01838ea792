/*
 * Wraps one bullet character as an immutable BulletStyle. Both of and valueOf build a new
 * instance, so two bullets with the same character are never the same object.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.model.BulletStyle;

/**
 * A bullet character, as the bullet font codes it (a symbol font's code may lie at U+F0xx).
 */
public final class CharBullet extends BulletStyle {
    private final char character;

    private CharBullet(char character) {
        this.character = character;
    }

    public static CharBullet of(char character) {
        return new CharBullet(character);
    }

    public static CharBullet valueOf(char character) {
        return of(character);
    }

    public char getCharacter() {
        return character;
    }
}
