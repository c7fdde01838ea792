/*
 * Holds a master's colour context and three ordered style lists. Shapes and backgrounds pick a
 * style by a 1-based index, and a range split on the index chooses between fill and background
 * fill styles. Every index outside a list gives null instead of throwing.
 */
package com.lanrobex.office.powerpoint.model.theme;

import com.lanrobex.office.powerpoint.document.ColorContext;
import com.lanrobex.office.powerpoint.model.LineStyleInfo;
import com.lanrobex.office.powerpoint.property.Fill;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme of a master: its colours, and the fill, line and background fill styles that shapes
 * and backgrounds refer to by index.
 */
public final class Theme {
    private final ColorContext colorContext;
    private final List<Fill> fillStyles;
    private final List<LineStyleInfo> lineStyles;
    private final List<Fill> backgroundFillStyles;

    public Theme(ColorContext colorContext, List<Fill> fillStyles, List<LineStyleInfo> lineStyles,
            List<Fill> backgroundFillStyles) {
        this.colorContext = colorContext;
        // Each list is copied, so later additions to the caller's lists, such as a ThemeBuilder's,
        // do not reach this theme.
        this.fillStyles = new ArrayList<Fill>(fillStyles);
        this.lineStyles = new ArrayList<LineStyleInfo>(lineStyles);
        this.backgroundFillStyles = new ArrayList<Fill>(backgroundFillStyles);
    }

    public ColorContext getColorContext() {
        return colorContext;
    }

    /**
     * A style reference index: 0 is no fill, 1 to 999 the fill styles, 1001 and up the
     * background fill styles. Null when the index is outside them.
     */
    public Fill getFillStyle(int index) {
        // Index 1003 reads backgroundFillStyles at 2, the third entry. Index 1000 reads fillStyles
        // at 999, and 0 reads position -1, giving null.
        if (index > 1000) {
            return item(backgroundFillStyles, index - 1001);
        }
        return item(fillStyles, index - 1);
    }

    /**
     * 1 is the first line style; null when the index is outside them.
     */
    public LineStyleInfo getLineStyle(int index) {
        return item(lineStyles, index - 1);
    }

    private static <T> T item(List<T> list, int i) {
        // Negative or too-large positions give null, and so does a null entry stored in the list.
        return i >= 0 && i < list.size() ? list.get(i) : null;
    }
}
