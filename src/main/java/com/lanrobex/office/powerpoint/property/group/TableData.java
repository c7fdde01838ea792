/*
 * Reads a table's style reference and its two row flags from a PropertyList. getCellLayout unwraps
 * key 531 into a TableCellLayout bound to a theme. isFirstRow and isBandRow are what
 * TableCellLayout.getValue consults when choosing which part applies.
 */
package com.lanrobex.office.powerpoint.property.group;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.property.BooleanValue;
import com.lanrobex.office.powerpoint.property.TableStyle;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.ShapeRef;

/**
 * A table's own properties: its style (key 531, a ShapeRef to a TableStyle) and whether the
 * style marks the first row (532) and bands the rows (533).
 */
public final class TableData {
    private final PropertyList data;

    public TableData(PropertyList data) {
        this.data = data;
    }

    /**
     * The table's style for the page's theme; null when the table names none.
     */
    public TableCellLayout getCellLayout(PPTContext presentation, Theme theme) {
        Object style = data.getValue(531);
        // Both checks must pass: a missing key, a ShapeRef holding null, or a ShapeRef holding
        // another type all give null. Each call builds a new layout.
        if (style instanceof ShapeRef && ((ShapeRef) style).getValue() instanceof TableStyle) {
            return new TableCellLayout((TableStyle) ((ShapeRef) style).getValue(), theme);
        }
        return null;
    }

    public boolean isFirstRow() {
        return flag(532);
    }

    public boolean isBandRow() {
        return flag(533);
    }

    private boolean flag(int key) {
        Object value = data.getValue(key);
        // Anything other than a BooleanValue, including an unset key, reads as false.
        return value instanceof BooleanValue && ((BooleanValue) value).getValue();
    }
}
