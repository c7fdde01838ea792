/*
 * Per-cell property reader. load fetches the TableCellProperties list at a text offset from a
 * TableSource; the getters read it, falling back to the table style or to fixed defaults.
 */
package com.lanrobex.office.powerpoint.attributes.values;

import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.model.drawing.TableSource;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.group.TableCellLayout;
import com.lanrobex.office.powerpoint.property.group.TableData;

/**
 * The properties of the table cell at an offset: 501 width (of all the columns it spans), 502
 * fill, 503 span (CellSpan), 504-507 left, top, right and bottom margins, 508 border; lengths in
 * EMU. Margins default to 0.1 inch left and right and 0.05 inch top and bottom.
 */
public final class CellProperties {
    private final TableData table;
    private final TableCellLayout style;
    /**
     * Null until load runs, or when the source has no list at the offset. Every getter then treats
     * the cell as having no values of its own.
     */
    private PropertyList cell;

    public CellProperties(TableData table, TableCellLayout style) {
        this.table = table;
        this.style = style;
    }

    public void load(TableSource source, int offset) {
        cell = source.getProperties(offset, PropertyKind.TableCellProperties);
    }

    /**
     * The cell's own value of key, else the table style's for the row; may be null.
     */
    public Object getValue(int key, int row) {
        Object value = cell != null ? cell.getValue(key) : null;
        // Only getValue consults the table style; the length getters skip it and go straight to
        // their defaults.
        return value != null ? value : style.getValue(key, row, table);
    }

    private int length(int key, int fallback) {
        Object value = cell != null ? cell.getValue(key) : null;
        // A value that is missing or is not an IntValue gives the fallback. E.g. with 504 unset,
        // getLeftMargin returns 91440, which is 0.1 inch at 914400 EMU per inch.
        return value instanceof IntValue ? ((IntValue) value).getValue() : fallback;
    }

    public int getWidth() {
        return length(501, 0);
    }

    public int getLeftMargin() {
        return length(504, 91440);
    }

    public int getTopMargin() {
        return length(505, 45720);
    }

    public int getRightMargin() {
        return length(506, 91440);
    }

    public int getBottomMargin() {
        return length(507, 45720);
    }
}
