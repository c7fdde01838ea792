/*
 * nodes and the offset table are kept in step: nodes holds the table and then the chunks, and
 * starts stay ascending. insert puts a value into the covering chunk and splits that chunk once it
 * passes 32 entries.
 */
package com.lanrobex.office.powerpoint.cache;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The chunks of a ChunkedList, each covering the positions from its start up to its last entry;
 * the next chunk starts right after. nodes[0] is the OffsetTable of the starts, nodes[1 + i] chunk
 * i.
 */
final class ChunkIndex {
	private static final int CAPACITY = 32;

	Object[] nodes;
	private int count;

	ChunkIndex() {
		this(0);
	}

	ChunkIndex(int n) {
		nodes = new Object[n + 1];
		nodes[0] = new OffsetTable(n);
	}

	private int[] starts() {
		return ((OffsetTable) nodes[0]).offsets;
	}

	int chunkCount() {
		return count;
	}

	Object chunkAt(int ci) {
		return nodes[ci + 1];
	}

	int chunkStart(int ci) {
		return starts()[ci];
	}

	int localIndex(int ci, int pos) {
		return pos - chunkStart(ci);
	}

	int globalIndex(int ci, int off) {
		return chunkStart(ci) + off;
	}

	/**
	 * One past the last position of the last chunk.
	 */
	int totalSize() {
		if (count == 0) {
			return 0;
		}
		Chunk last = (Chunk) chunkAt(count - 1);
		// E.g. a last chunk starting at 64 whose last local offset is 5 gives a total size of 70.
		return globalIndex(count - 1, last.offsetOf(last.size() - 1)) + 1;
	}

	/**
	 * The chunk covering pos; chunkCount() when pos lies past the end.
	 */
	int findChunk(int pos) {
		if (pos >= totalSize()) {
			return count;
		}
		int ci = count - 1;
		// Linear scan down from the last chunk to the first whose start is at or below pos; chunk
		// 0 is the floor.
		while (ci > 0 && chunkStart(ci) > pos) {
			ci--;
		}
		return ci;
	}

	void add(int start, Chunk chunk) {
		if (count + 1 == nodes.length) {
			nodes = Arrays.copyOf(nodes, count + 2);
		}
		if (count == starts().length) {
			((OffsetTable) nodes[0]).offsets = Arrays.copyOf(starts(), count + 1);
		}
		starts()[count] = start;
		nodes[count + 1] = chunk;
		count++;
	}

	void insert(Serializable value, int pos) {
		if (count == 0) {
			Chunk first = new Chunk(CAPACITY);
			first.put(pos, value);
			add(0, first);
			return;
		}
		// A position past the end goes into the last chunk, extending its range.
		int ci = Math.min(findChunk(pos), count - 1);
		Chunk chunk = (Chunk) chunkAt(ci);
		chunk.put(localIndex(ci, pos), value);
		if (chunk.size() > CAPACITY) {
			int half = chunk.size() / 2;
			// The tail starts right after the last entry kept. E.g. chunk start 100, entries kept
			// up to local 40: the tail starts at 141, and its offsets are rebased on local 41.
			int start = globalIndex(ci, chunk.offsetOf(half - 1)) + 1;
			Chunk tail = chunk.split(half, localIndex(ci, start));
			// add grows both arrays and bumps count; the copies below then make room right after
			// chunk ci.
			add(0, tail);
			// the new chunk goes right after chunk ci
			System.arraycopy(nodes, ci + 2, nodes, ci + 3, count - ci - 2);
			System.arraycopy(starts(), ci + 1, starts(), ci + 2, count - ci - 2);
			nodes[ci + 2] = tail;
			starts()[ci + 1] = start;
		}
	}
}
