/*
 * Immutable holder that lets another object sit in a PropertyList as a value. Readers test
 * getValue with instanceof, as TableData does when it looks for a TableStyle.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.graphics.ResolvedStyle;

import java.io.Serializable;

/**
 * A property that refers to another object: a font, a Defaults or a PropertyList, or the theme
 * style a style reference resolves to.
 */
public final class ShapeRef extends ResolvedStyle implements Serializable {
    private final Object value;

    public ShapeRef(Object value) {
        this.value = value;
    }

    public static ShapeRef of(Object value) {
        return new ShapeRef(value);
    }

    /**
     * May be null.
     */
    public Object getValue() {
        return value;
    }
}
