/*
 * Builds a table's layout in a fixed order. addCell and endRow collect the cells row by row, and
 * resolveSpans reads their spans. buildGrid then places the cells, sets the column edges and fills
 * the flat entry list that RowCursor walks. Last, prepareRows and layoutRow, called row by row
 * from the top, set the row heights and tops. Cells are numbered in the order they were added, and
 * that number indexes getCells and locate.
 */
package com.lanrobex.office.powerpoint.view.layout;

import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.bullet.GridIndex;
import com.lanrobex.office.powerpoint.model.drawing.TableSource;
import com.lanrobex.office.powerpoint.property.CellSpan;
import com.lanrobex.office.powerpoint.property.PropertyList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A laid-out table: its cells row by row, the grid they fill (merged cells covering more than one
 * place), the columns' left edges and the rows' tops in pixels.
 */
public final class TableView {
	/**
	 * Marks a grid place that a merged cell from another row or column covers; it is compared by
	 * identity.
	 */
	private static final Object COVERED = new Object();

	private final List<List<TableCell>> rows = new ArrayList<List<TableCell>>();
	private List<TableCell> row = new ArrayList<TableCell>();
	private final List<TableCell> cells = new ArrayList<TableCell>();
	private int nextStart;
	/** Row marks (Integer row index), cells and COVERED places, row by row. */
	private final List<Object> entries = new ArrayList<Object>();
	private final List<Integer> entryColumns = new ArrayList<Integer>();
	private int columnCount;
	/**
	 * Holds one entry until buildGrid runs; after that it holds columnCount + 1 edges, so the
	 * right edge of the last column is columnLeft[columnCount].
	 */
	private int[] columnLeft = new int[1];
	private int[] rowTop = new int[1];
	private int[] rowHeight = new int[0];

	/**
	 * The cell's text follows that of the cell before it; its length is that of the line it holds.
	 */
	public void addCell(TableCell cell) {
		// Starts form a chain: cells of 5 and 4 characters get starts 0 and 5, and the next cell
		// starts at 9. A cell's lines must therefore be complete before it is added.
		cell.setStart(nextStart);
		nextStart += cell.getCharCount();
		row.add(cell);
		cells.add(cell);
	}

	public void endRow() {
		rows.add(row);
		row = new ArrayList<TableCell>();
	}

	/**
	 * Reads each cell's span (key 503, a CellSpan) from the table's text.
	 */
	public void resolveSpans(TableSource source) {
		// Must run before buildGrid, since placement uses the spans; a cell with no properties or
		// no CellSpan keeps spans of 1.
		for (TableCell cell : cells) {
			PropertyList properties = source.getProperties(cell.getStart(), PropertyKind.TableCellProperties);
			Object span = properties != null ? properties.getValue(503) : null;
			if (span instanceof CellSpan) {
				cell.setSpan(((CellSpan) span).getColumns(), ((CellSpan) span).getRows());
			}
		}
	}

	/**
	 * Places the cells in the grid left to right, row by row, past the places merged cells above
	 * or to the left cover, and takes the columns' widths from the cells that span one column.
	 */
	public void buildGrid() {
		List<boolean[]> covered = new ArrayList<boolean[]>();
		for (int r = 0; r < rows.size(); r++) {
			int c = 0;
			for (TableCell cell : rows.get(r)) {
				// For example, row 0 holds A (rowSpan 2) and B, and row 1 holds C: A takes (0,0)
				// and (1,0), B goes to (0,1), and C passes (1,0) to land at (1,1).
				while (isTaken(covered, r, c)) {
					c++;
				}
				cell.place(r, c);
				for (int rr = r; rr < r + cell.getRowSpan(); rr++) {
					for (int cc = c; cc < c + cell.getColumnSpan(); cc++) {
						take(covered, rr, cc);
					}
				}
				c += cell.getColumnSpan();
			}
		}
		columnCount = 0;
		for (boolean[] places : covered) {
			columnCount = Math.max(columnCount, places.length);
		}
		// Each column's width comes first from the widest cell that spans only that column.
		int[] widths = new int[columnCount];
		for (TableCell cell : cells) {
			if (cell.getColumnSpan() == 1) {
				widths[cell.getColumn()] = Math.max(widths[cell.getColumn()], cell.getWidth());
			}
		}
		for (TableCell cell : cells) {
			int known = 0;
			int unknown = 0;
			for (int c = cell.getColumn(); c < cell.getColumn() + cell.getColumnSpan(); c++) {
				known += widths[c];
				unknown += widths[c] == 0 ? 1 : 0;
			}
			// The rest of a spanning cell's width is shared among its columns that are still at 0.
			// A width of 300 over columns of 100 and 0 gives the second column 200. A remainder
			// from integer division is dropped, and a cell narrower than its known columns adds
			// nothing. Widths set here count as known for later cells.
			for (int c = cell.getColumn(); unknown > 0 && c < cell.getColumn() + cell.getColumnSpan(); c++) {
				if (widths[c] == 0) {
					widths[c] = Math.max(cell.getWidth() - known, 0) / unknown;
				}
			}
		}
		columnLeft = new int[columnCount + 1];
		for (int c = 0; c < columnCount; c++) {
			columnLeft[c + 1] = columnLeft[c] + widths[c];
		}
		// Entries are appended, never cleared: one mark per row, then each column's cell or
		// COVERED place, and a place nothing takes gets no entry. The example above gives mark 0,
		// A, B, mark 1, COVERED, C, with columns -1, 0, 1, -1, 0, 1.
		for (int r = 0; r < rows.size(); r++) {
			entries.add(Integer.valueOf(r));
			entryColumns.add(-1);
			boolean[] places = r < covered.size() ? covered.get(r) : new boolean[0];
			for (int c = 0; c < columnCount; c++) {
				TableCell cell = cellAt(r, c);
				if (cell != null) {
					entries.add(cell);
					entryColumns.add(c);
				} else if (c < places.length && places[c]) {
					entries.add(COVERED);
					entryColumns.add(c);
				}
			}
		}
	}

	private static boolean isTaken(List<boolean[]> covered, int r, int c) {
		return r < covered.size() && c < covered.get(r).length && covered.get(r)[c];
	}

	private static void take(List<boolean[]> covered, int r, int c) {
		while (covered.size() <= r) {
			covered.add(new boolean[0]);
		}
		if (covered.get(r).length <= c) {
			covered.set(r, Arrays.copyOf(covered.get(r), c + 1));
		}
		covered.get(r)[c] = true;
	}

	private TableCell cellAt(int r, int c) {
		if (r < rows.size()) {
			for (TableCell cell : rows.get(r)) {
				if (cell.getColumn() == c) {
					return cell;
				}
			}
		}
		return null;
	}

	public void prepareRows() {
		// rowTop has one slot more than there are rows, so layoutRow can write the top of the row
		// below the last one; both arrays start at 0, so a later setRowHeight sets a minimum
		// height.
		rowHeight = new int[rows.size()];
		rowTop = new int[rows.size() + 1];
	}

	/**
	 * The number of the cell whose text holds the character at offset.
	 */
	public int cellPosition(int offset) {
		int number = 0;
		// Finds the last cell that starts at or before offset: starts 0, 5 and 9 with offset 7
		// give 1; with no cells the result is 0.
		while (number < cells.size() - 1 && cells.get(number + 1).getStart() <= offset) {
			number++;
		}
		return number;
	}

	/**
	 * Hands back the row (rowOut) and the column (columnOut) of the cell numbered cell.
	 */
	public void locate(int cell, GridIndex rowOut, GridIndex columnOut) {
		rowOut.index = cells.get(cell).getRow();
		columnOut.index = cells.get(cell).getColumn();
	}

	/**
	 * A cursor before the mark of the row.
	 */
	public RowCursor rowCursor(int rowIndex) {
		// Row marks exist only after buildGrid has run.
		return new RowCursor(this, entries.indexOf(Integer.valueOf(rowIndex)));
	}

	/**
	 * The row of the entry after the cursor.
	 */
	public int rowIndexOf(RowCursor cursor) {
		for (int p = Math.min(cursor.getPosition(), entries.size() - 1); p >= 0; p--) {
			if (entries.get(p) instanceof Integer) {
				return (Integer) entries.get(p);
			}
		}
		return -1;
	}

	Object entryAt(int position) {
		return entries.get(position);
	}

	int columnAt(int position) {
		return position < entryColumns.size() ? entryColumns.get(position) : -1;
	}

	boolean isCovered(int position) {
		return entries.get(position) == COVERED;
	}

	int entryCount() {
		return entries.size();
	}

	public void setRowHeight(int rowIndex, int height) {
		rowHeight[rowIndex] = height;
	}

	/**
	 * Grows the row to hold the text of the cells that end in it, and places the rows below it.
	 */
	public void layoutRow(int rowIndex) {
		int height = rowHeight[rowIndex];
		for (TableCell cell : cells) {
			if (cell.getRow() + cell.getRowSpan() - 1 == rowIndex) {
				// A cell spanning rows 0 and 1, needing 50 pixels for its text and margins over a
				// row 0 of 20, asks for 30 here. Rows must be laid out top to bottom, because the
				// rowTop of the cell's first row is read.
				int above = rowTop[rowIndex] - rowTop[cell.getRow()];
				int needed = (int) Math.ceil(cell.getHeight() + cell.getTopMargin() + cell.getBottomMargin());
				height = Math.max(height, needed - above);
			}
		}
		rowHeight[rowIndex] = height;
		rowTop[rowIndex + 1] = rowTop[rowIndex] + height;
	}

	public List<TableCell> getCells() {
		return cells;
	}

	public int getColumnLeft(int column) {
		return columnLeft[column];
	}

	public int getRowTop(int rowIndex) {
		return rowTop[rowIndex];
	}

	@Override
	public String toString() {
		return "TableView [columns=" + Arrays.toString(columnLeft) + ", rows=" + Arrays.toString(rowTop) + "]";
	}
}
