/*
 * Immutable pattern fill holding a preset pattern and the two colours it is drawn in. The colours
 * stay as ColorValue objects and are resolved only when toArgb is called with a ColorContext.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.type.ColorPreset;

/**
 * A pattern fill: a preset two-colour pattern drawn in the foreground and background colours.
 */
public final class PatternFill extends Fill {
    private final ColorPreset pattern;
    private final ColorValue background;
    private final ColorValue foreground;

    /**
     * Note the argument order: the background colour comes before the foreground colour.
     */
    public PatternFill(ColorPreset pattern, ColorValue background, ColorValue foreground) {
        this.pattern = pattern;
        this.background = background;
        this.foreground = foreground;
    }

    public ColorPreset getPattern() {
        return pattern;
    }

    public ColorValue getBackground() {
        return background;
    }

    public ColorValue getForeground() {
        return foreground;
    }
}
