/*
 * Reads TableView's flat entry list by position, with TableView answering what each position
 * holds; nextCell passes a row mark together with the covered places that follow it.
 */
package com.lanrobex.office.powerpoint.view.layout;

/**
 * A position in a table's grid, row by row: each row is a row mark followed by its places, a cell
 * or a place a merged cell covers.
 */
public final class RowCursor {
	private final TableView table;
	private int position;

	RowCursor(TableView table, int position) {
		this.table = table;
		this.position = position;
	}

	int getPosition() {
		return position;
	}

	/**
	 * The entry after the cursor: a row mark or a cell. Places covered at the start of a row are
	 * passed over with its mark.
	 */
	public Object nextCell() {
		// From a row mark followed by one covered place and then cell C, this returns the mark and
		// leaves the cursor before C.
		Object entry = table.entryAt(position++);
		if (!(entry instanceof TableCell)) {
			skipCovered();
		}
		return entry;
	}

	/**
	 * The column of the entry after the cursor.
	 */
	public int nextIndex() {
		return table.columnAt(position);
	}

	public void skipCovered() {
		while (hasNext() && table.isCovered(position)) {
			position++;
		}
	}

	public boolean hasNext() {
		return position < table.entryCount();
	}
}
