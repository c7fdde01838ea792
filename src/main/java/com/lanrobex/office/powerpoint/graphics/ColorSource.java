/*
 * Abstract base for a style reference: resolve looks the reference up in a theme, and getTransform
 * gives its phClr colour.
 */
package com.lanrobex.office.powerpoint.graphics;

import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.property.ColorValue;

/**
 * A style reference: a slot of the theme's style lists and the colour that stands for phClr in
 * it.
 */
public abstract class ColorSource {
    public abstract ResolvedStyle resolve(Theme masterLayout);

    public abstract ColorValue getTransform();
}
