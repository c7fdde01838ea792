package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.graphics.ResolvedStyle;

/**
 * A reference to a style or a font, holding what it refers to (null when that is missing).
 */
public final class ShapeRef extends ResolvedStyle {
    private final Object value;

    public ShapeRef(Object value) {
        this.value = value;
    }

    public static ShapeRef create(Object value) {
        return new ShapeRef(value);
    }

    public Object getValue() {
        return value;
    }
}
