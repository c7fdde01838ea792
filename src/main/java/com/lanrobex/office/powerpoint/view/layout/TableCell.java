/*
 * Holds one cell's place and size for TableView: its start offset is set when the cell is added,
 * its spans when they are read, and its row and column when the grid is built. The spans drive
 * placement, column widths and row heights, and the inherited lines hold the cell's text.
 */
package com.lanrobex.office.powerpoint.view.layout;

/**
 * A cell of a laid-out table: its lines, its place in the grid (a merged cell spans several
 * columns or rows), its width and margins in pixels.
 */
public final class TableCell extends LineSequence {
	private int start;
	private int row;
	private int column;
	/**
	 * Spans start at 1 and setSpan keeps them at 1 or more, so loops over a cell's columns and
	 * rows always run at least once.
	 */
	private int columnSpan = 1;
	private int rowSpan = 1;
	private boolean merged;
	private int width;
	private float leftMargin;
	private float rightMargin;
	private float topMargin;
	private float bottomMargin;

	/**
	 * The offset of the cell's first character in the table's text.
	 */
	public int getStart() {
		return start;
	}

	void setStart(int start) {
		this.start = start;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	void place(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public int getColumnSpan() {
		return columnSpan;
	}

	public int getRowSpan() {
		return rowSpan;
	}

	void setSpan(int columns, int rows) {
		columnSpan = Math.max(columns, 1);
		rowSpan = Math.max(rows, 1);
		// Merged is derived here, so it is true exactly when either span is above 1; for example,
		// setSpan(0, 3) gives spans of 1 and 3 and sets merged.
		merged = columnSpan > 1 || rowSpan > 1;
	}

	public boolean isMerged() {
		return merged;
	}

	/**
	 * The first column of the merged cell.
	 */
	public int getMergeColumn() {
		return column;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public float getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(float leftMargin) {
		this.leftMargin = leftMargin;
	}

	public float getRightMargin() {
		return rightMargin;
	}

	public void setRightMargin(float rightMargin) {
		this.rightMargin = rightMargin;
	}

	public float getTopMargin() {
		return topMargin;
	}

	public void setTopMargin(float topMargin) {
		this.topMargin = topMargin;
	}

	public float getBottomMargin() {
		return bottomMargin;
	}

	public void setBottomMargin(float bottomMargin) {
		this.bottomMargin = bottomMargin;
	}
}
