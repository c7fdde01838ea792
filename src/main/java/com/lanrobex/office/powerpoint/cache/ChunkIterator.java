/*
 * Walks a ChunkedList in both directions using a chunk index and an entry index within that chunk.
 * Each move compares the list's size with the value taken at construction and throws
 * ConcurrentModificationException if they differ. Methods that change the list or report indexes
 * throw UnsupportedOperationException.
 */
package com.lanrobex.office.powerpoint.cache;

import com.google.common.base.Preconditions;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class ChunkIterator implements PositionalIterator {
	private int chunkIndex;
	private int itemIndex;
	final ChunkedList owner;
	private int expectedModCount;

	public ChunkIterator(ChunkedList chunkedList, int startingAt) {
		owner = chunkedList;

		expectedModCount = chunkedList.size;

		// A start position beyond the last chunk leaves chunkIndex equal to chunkCount and
		// itemIndex at 0, so hasNext returns false. Otherwise an entry index outside the chunk
		// throws IndexOutOfBoundsException.
		chunkIndex = chunkedList.chunks.findChunk(startingAt);
		if (chunkIndex < chunkedList.chunks.chunkCount()) {
			Chunk chunk = (Chunk) chunkedList.chunks.chunkAt(chunkIndex);
			itemIndex = chunk.indexOf(chunkedList.chunks.localIndex(chunkIndex, startingAt));
			Preconditions.checkElementIndex(itemIndex, chunk.size());
		}
	}

	private void checkModCount() {
		if (expectedModCount != owner.size) {
			throw new ConcurrentModificationException();
		}
	}

	@Override
	public final void add(Object o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final boolean hasNext() {
		checkModCount();

		return chunkIndex < owner.chunks.chunkCount();
	}

	@Override
	public final boolean hasPrevious() {
		checkModCount();
		// This looks back only one chunk and reports false if that chunk is empty.
		return itemIndex > 0 || chunkIndex > 0 && ((Chunk) owner.chunks.chunkAt(chunkIndex - 1)).size() > 0;
	}

	@Override
	public final Object next() {
		checkModCount();

		Preconditions.checkElementIndex(chunkIndex, owner.chunks.chunkCount());

		Chunk chunk = (Chunk) owner.chunks.chunkAt(chunkIndex);
		Object obj = chunk.valueAt(itemIndex);

		itemIndex++;
		// After the last entry of a chunk is read, the cursor moves to entry 0 of the next chunk.
		// This keeps itemIndex within the current chunk.
		if (itemIndex == chunk.size()) {
			chunkIndex++;
			itemIndex = 0;
		}

		return obj;
	}

	@Override
	public final int nextIndex() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final Object previous() {
		checkModCount();
		Object obj;

		if (itemIndex > 0) {
			itemIndex--;
			obj = ((Chunk) owner.chunks.chunkAt(chunkIndex)).valueAt(itemIndex);
		} else {
			// At the start of the first chunk there is nothing earlier. A preceding chunk with no
			// entries raises RuntimeException.
			if (chunkIndex <= 0) {
				throw new NoSuchElementException();
			}

			chunkIndex--;
			Chunk chunk = (Chunk) owner.chunks.chunkAt(chunkIndex);
			if (chunk.size() > 0) {
				itemIndex = chunk.size() - 1;
			} else {
				throw new RuntimeException();
			}
			obj = chunk.valueAt(itemIndex);
		}
		return obj;
	}

	@Override
	public final int previousIndex() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void set(Object o) {
		throw new UnsupportedOperationException();
	}
}
