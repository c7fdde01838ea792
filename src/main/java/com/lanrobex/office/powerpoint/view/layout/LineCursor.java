/*
 * Walks and edits a LineSequence's own list through a ListIterator, so inserts and removals show
 * in the sequence at once; previous and nextLine remember the line they pass, which remove and
 * truncateAt then act on.
 */
package com.lanrobex.office.powerpoint.view.layout;

import java.util.List;
import java.util.ListIterator;

/**
 * A position between the lines of a LineSequence.
 */
public final class LineCursor {
	private final ListIterator<LineInfo> iterator;
	/**
	 * Null after insert or remove, so truncateAt needs a call to previous or nextLine first.
	 */
	private LineInfo last;

	LineCursor(List<LineInfo> lines, int index) {
		iterator = lines.listIterator(index);
	}

	/**
	 * Puts the line before the cursor.
	 */
	public void insert(LineInfo line) {
		iterator.add(line);
		last = null;
	}

	public LineInfo previous() {
		return last = iterator.previous();
	}

	public LineInfo nextLine() {
		return last = iterator.next();
	}

	/**
	 * Removes the line last passed.
	 */
	public void remove() {
		iterator.remove();
		last = null;
	}

	/**
	 * Sets the width of the line last passed.
	 */
	public void truncateAt(int width) {
		last.setWidth(width);
	}
}
