/*
 * Holds either a page's own fill or a theme style index with its phClr colour; the two
 * constructors are exclusive, and resolveFill picks the fill over the index.
 */
package com.lanrobex.office.powerpoint.model.drawing;

import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.property.ColorValue;
import com.lanrobex.office.powerpoint.property.Fill;

/**
 * A page's background: its own fill (p:bgPr), or a theme fill style with the colour that stands
 * for phClr in it (p:bgRef).
 */
public final class Background {
    private final Fill fill;
    private final int styleIndex;
    private final ColorValue refColor;

    public Background(Fill fill) {
        this.fill = fill;
        // Index 0 is unused while fill is set, but a null fill passed here sends resolveFill to
        // theme style 0.
        this.styleIndex = 0;
        this.refColor = null;
    }

    public Background(int styleIndex, ColorValue refColor) {
        this.fill = null;
        this.styleIndex = styleIndex;
        this.refColor = refColor;
    }

    /**
     * The own fill, else the theme's style: 1001 and up from the background fill list, below that
     * from the fill list. Null when neither gives one.
     */
    public Fill resolveFill(Theme theme) {
        if (fill != null) {
            return fill;
        }
        // With no own fill the theme decides which list the index reads and may return null.
        return theme.getFillStyle(styleIndex);
    }

    /**
     * The colour for phClr, or null.
     */
    public ColorValue getRefColor() {
        return refColor;
    }
}
