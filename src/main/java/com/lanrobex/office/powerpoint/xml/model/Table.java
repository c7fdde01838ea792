/*
 * Mutable record of a parsed table: rows hold cells, and each cell's column is its position in the
 * row, which lines up with columnWidths.
 */
package com.lanrobex.office.powerpoint.xml.model;

import com.lanrobex.office.powerpoint.schema.drawing.main.LineProperties;
import com.lanrobex.office.powerpoint.source.model.style.StyleFillInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * a:tbl: the grid column widths in EMU, the rows, the table style id and its flags.
 */
public final class Table {
    /**
     * One width per grid column; a cell with gridSpan 2 at position 1 covers the widths at indexes
     * 1 and 2.
     */
    public final List<Long> columnWidths = new ArrayList<Long>();
    public final List<Row> rows = new ArrayList<Row>();
    public String styleId;
    public boolean firstRow;
    public boolean bandRow;

    /** a:tr: its height in EMU and cells. */
    public static final class Row {
        public long height;
        public final List<Cell> cells = new ArrayList<Cell>();
    }

    /**
     * a:tc: its text, spans and merge flags, and a:tcPr: margins in EMU (null when not given),
     * fill and the four borders (null when not given).
     */
    public static final class Cell {
        public TextBody textBody;
        /**
         * Both spans start at 1, a cell covering one column and one row; a cell whose hMerge or
         * vMerge is set is one covered by a neighbour's span.
         */
        public int gridSpan = 1;
        public int rowSpan = 1;
        public boolean horizontalMerge;
        public boolean verticalMerge;
        /**
         * Integer so that a margin not given (null) can be told from an explicit 0.
         */
        public Integer leftMargin;
        public Integer rightMargin;
        public Integer topMargin;
        public Integer bottomMargin;
        /**
         * Final and created with the cell, so fill is never null even when tcPr gives no fill.
         */
        public final StyleFillInfo fill = new StyleFillInfo();
        public LineProperties leftLine;
        public LineProperties rightLine;
        public LineProperties topLine;
        public LineProperties bottomLine;
    }
}
