/*
 * Immutable serializable font reference that keeps only the face name passed to its constructor.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

/**
 * A font of the document, by its face name.
 */
public final class StyleRef implements Serializable {
    private final String name;

    public StyleRef(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
