/*
 * Holds the fixed column and row counts of a merged table cell. A cell that covers two columns and
 * one row is CellSpan(2, 1).
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

/**
 * How many grid columns and rows a merged table cell covers (cell key 503).
 */
public final class CellSpan implements Serializable {
    private final int columns;
    private final int rows;

    public CellSpan(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }
}
