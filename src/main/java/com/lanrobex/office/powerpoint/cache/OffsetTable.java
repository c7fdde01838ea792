/*
 * Plain int array holder; ChunkIndex replaces the array itself when it grows.
 */
package com.lanrobex.office.powerpoint.cache;

/**
 * The start positions of the chunks of a ChunkIndex.
 */
final class OffsetTable {
	int[] offsets;

	OffsetTable(int count) {
		offsets = new int[count];
	}
}
