/*
 * Interface for sparse range maps keyed by position, with lookup, previous-range search, iteration
 * from a position and insertion by a range's last position.
 */
package com.lanrobex.office.powerpoint.cache;

/**
 * A range map over positions: each value is stored under the last position of its range, and a
 * lookup at any position finds the range holding it.
 */
public interface PositionalList {

	/**
	 * The last position of the range holding position, or -1 past the last range.
	 */
	int findIndex(int position);

	/**
	 * lastPosition is the range's end, not its start. E.g. text runs ending at 4 and 9 are put at
	 * 4 and 9, and getAt(6) finds the second.
	 */
	void put(Object value, int lastPosition);

	PositionalIterator iteratorAt(int position);

	/**
	 * The last position of the range before the one holding position, or -1 when there is none.
	 */
	int findPrevious(int position);

	/**
	 * The value of the range holding position, or null past the last range.
	 */
	Object getAt(int position);
}
