package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.graphics.ResolvedStyle;

import java.io.Serializable;

/**
 * A property value that refers to another object: a font, a paragraph's or a run's properties, a
 * list style. It may refer to null.
 */
public final class ShapeRef extends ResolvedStyle implements Serializable {
    private final Object value;

    public ShapeRef(Object value) {
        this.value = value;
    }

    public static ShapeRef of(Object value) {
        return new ShapeRef(value);
    }

    public Object getValue() {
        return value;
    }
}
