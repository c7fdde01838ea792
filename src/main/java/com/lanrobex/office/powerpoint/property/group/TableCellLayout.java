/*
 * Pairs a table style with a theme and answers which part's value of a key applies to a given row.
 * getValue walks the parts from the last declared to the first, asks TableData whether each part
 * applies to the row, and returns the first non-null value it finds.
 */
package com.lanrobex.office.powerpoint.property.group;

import com.lanrobex.office.powerpoint.model.theme.Theme;
import com.lanrobex.office.powerpoint.property.TableStyle;
import com.lanrobex.office.powerpoint.property.PropertyList;

/**
 * A table style as it dresses the cells of one table on a page of a theme.
 */
public final class TableCellLayout {
    private final TableStyle style;
    private final Theme theme;

    public TableCellLayout(TableStyle style, Theme theme) {
        this.style = style;
        this.theme = theme;
    }

    public Theme getTheme() {
        return theme;
    }

    /**
     * The style's value of key for a cell in the row: the first row's, the band's on every other
     * row, else the whole table's. Null when the style gives none.
     */
    public Object getValue(int key, int row, TableData table) {
        TableStyle.Part[] parts = TableStyle.Part.values();
        // Walking backwards gives FirstRow precedence over BandRow, and BandRow precedence over
        // WholeTable.
        for (int i = parts.length - 1; i >= 0; i--) {
            boolean applies;
            switch (parts[i]) {
                case FirstRow:
                    applies = table.isFirstRow() && row == 0;
                    break;
                case BandRow:
                    // Band rows are counted after the header row. With a first row, rows 1, 3 and
                    // 5 are banded, and row 0 gives -1 % 2 = -1, so it is not banded. Without a
                    // first row, rows 0, 2 and 4 are banded.
                    applies = table.isBandRow() && (row - (table.isFirstRow() ? 1 : 0)) % 2 == 0;
                    break;
                default:
                    applies = true;
            }
            PropertyList properties = applies ? style.get(parts[i]) : null;
            // A part that is present but lacks the key falls through to the next part instead of
            // returning null.
            if (properties != null && properties.getValue(key) != null) {
                return properties.getValue(key);
            }
        }
        return null;
    }
}
