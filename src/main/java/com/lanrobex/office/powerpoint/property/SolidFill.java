/*
 * Single-colour fill whose ColorValue is resolved later against a ColorContext.
 */
package com.lanrobex.office.powerpoint.property;

public final class SolidFill extends Fill {
    private final ColorValue color;

    public SolidFill(ColorValue color) {
        this.color = color;
    }

    public ColorValue getColor() {
        return color;
    }
}
