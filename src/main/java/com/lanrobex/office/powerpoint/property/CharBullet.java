package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

/**
 * A bullet that is a character.
 */
public final class CharBullet implements Serializable {
    private final char character;

    private CharBullet(char character) {
        this.character = character;
    }

    public static CharBullet of(char character) {
        return new CharBullet(character);
    }

    public char getCharacter() {
        return character;
    }
}
