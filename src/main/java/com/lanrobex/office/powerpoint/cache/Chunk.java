/*
 * Sorted growable array pair for ChunkIndex. put keeps offsets strictly increasing by
 * binary-searching the slot and shifting the tail; split hands the upper entries to a new chunk.
 */
package com.lanrobex.office.powerpoint.cache;

import java.io.Serializable;
import java.util.Arrays;

/**
 * (offset, value) entries sorted by offset; offsets are local to the chunk's start.
 */
final class Chunk {
	private int[] offsets;
	private Object[] values;
	private int size;

	Chunk(int capacity) {
		// At least one slot, so the doubling in put never grows a zero-length array to zero.
		offsets = new int[Math.max(capacity, 1)];
		values = new Object[offsets.length];
	}

	/**
	 * Sets the value under off, replacing one stored there.
	 */
	void put(int off, Serializable value) {
		int i = indexOf(off);
		if (i < size && offsets[i] == off) {
			values[i] = value;
			return;
		}
		if (size == offsets.length) {
			offsets = Arrays.copyOf(offsets, size * 2);
			values = Arrays.copyOf(values, size * 2);
		}
		// Shifts the entries from i up one slot. E.g. offsets {2,5,9}, put 6: i = 2 and 9 moves
		// right, giving {2,5,6,9}.
		System.arraycopy(offsets, i, offsets, i + 1, size - i);
		System.arraycopy(values, i, values, i + 1, size - i);
		offsets[i] = off;
		values[i] = value;
		size++;
	}

	/**
	 * The index of the first entry whose offset is at least localOff; size() when there is none.
	 */
	int indexOf(int localOff) {
		int low = 0;
		int high = size;
		while (low < high) {
			int mid = (low + high) >>> 1;
			if (offsets[mid] < localOff) {
				low = mid + 1;
			} else {
				high = mid;
			}
		}
		return low;
	}

	int size() {
		return size;
	}

	int offsetOf(int i) {
		return offsets[i];
	}

	Object get(int localOff) {
		int i = indexOf(localOff);
		// Returns the first entry at or after localOff, not only an exact match; this is how a
		// range stored under its last position is found.
		return i < size ? values[i] : null;
	}

	Object valueAt(int i) {
		return values[i];
	}

	/**
	 * Moves the entries from index from on into a new chunk starting at start, rebased on it.
	 */
	Chunk split(int from, int start) {
		Chunk tail = new Chunk(size - from);
		for (int i = from; i < size; i++) {
			tail.offsets[i - from] = offsets[i] - start;
			tail.values[i - from] = values[i];
			// Clearing the moved slots drops this chunk's references to them.
			values[i] = null;
		}
		tail.size = size - from;
		size = from;
		return tail;
	}
}
