/*
 * Stores Serializable values at integer positions, grouped into chunks held by a ChunkIndex. A
 * lookup goes from a global position to a chunk (findChunk), then to a local index (localIndex),
 * then to an entry (indexOf), and back again through offsetOf and globalIndex. size changes only
 * in put, and ChunkIterator compares it to detect modification. Externalization writes and reads
 * each chunk's start, its entry count and then pairs of offset and value, in that order.
 */
package com.lanrobex.office.powerpoint.cache;

import com.google.common.base.Preconditions;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public final class ChunkedList implements PositionalList, Externalizable {

	protected int size;
	protected ChunkIndex chunks = new ChunkIndex();

	@Override
	public final int findIndex(int position) {
		Preconditions.checkArgument(position >= 0, "position");

		int chunkIndex = chunks.findChunk(position);

		int findIndex;
		if (chunkIndex < chunks.chunkCount()) {
			Chunk chunk = (Chunk) Preconditions.checkNotNull(chunks.chunkAt(chunkIndex));

			int cIndex = chunk.indexOf(chunks.localIndex(chunkIndex, position));
			Preconditions.checkElementIndex(cIndex, chunk.size());

			// This returns the global position of the entry that indexOf selects, not the position
			// that was passed in. It returns -1 past the last chunk.
			findIndex = chunks.globalIndex(chunkIndex, chunk.offsetOf(cIndex));
		} else {
			findIndex = -1;
		}
		return findIndex;
	}

	@Override
	public final void put(Object value, int referenceOffset) {
		// A value that is not Serializable fails this cast. A null value passes the cast and is
		// then rejected by checkNotNull.
		Serializable sv = (Serializable) value;

		Preconditions.checkNotNull(sv);
		Preconditions.checkArgument(referenceOffset >= 0, "position");

		// Only inserts inside the current total size change size. Puts at or beyond the end leave
		// open iterators valid.
		if (referenceOffset < chunks.totalSize()) {
			++size;
		}

		chunks.insert(sv, referenceOffset);
	}

	@Override
	public final PositionalIterator iteratorAt(int position) {
		Preconditions.checkArgument(position >= 0);
		return new ChunkIterator(this, position);
	}

	@Override
	public final int findPrevious(int position) {
		Preconditions.checkArgument(position >= 0, "position");

		int chunkIndex = chunks.findChunk(position);

		if (chunkIndex < chunks.chunkCount()) {
			Chunk chunk = (Chunk) Preconditions.checkNotNull(chunks.chunkAt(chunkIndex));

			int cIndex = chunk.indexOf(chunks.localIndex(chunkIndex, position));
			Preconditions.checkElementIndex(cIndex, chunk.size());

			if (cIndex > 0) {
				cIndex--;
				int offset = chunk.offsetOf(cIndex);
				return chunks.globalIndex(chunkIndex, offset);
			}
		}

		// When this chunk has no earlier entry, fall back to the last entry of the preceding chunk
		// if that chunk holds any entry. Otherwise the result is -1.
		if (chunkIndex > 0 && ((Chunk) chunks.chunkAt(chunkIndex - 1)).size() > 0) {
			// --chunkIndex is evaluated before both chunkAt calls in the second argument, so the
			// global index and the offset both refer to the preceding chunk.
			return chunks.globalIndex(--chunkIndex, ((Chunk) chunks.chunkAt(chunkIndex)).offsetOf(((Chunk) chunks.chunkAt(chunkIndex)).size() - 1));
		} else {
			return -1;
		}
	}

	@Override
	public final Object getAt(int position) {
		Preconditions.checkArgument(position >= 0, "position");
		int chunkIndex = chunks.findChunk(position);

		// This returns null past the last chunk. Otherwise the chunk's get receives the position
		// translated to the chunk's local index.
		return chunkIndex < chunks.chunkCount() ? ((Chunk) chunks.chunkAt(chunkIndex)).get(chunks.localIndex(
				chunkIndex, position)) : null;
	}

	@Override
	public final void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		int nChunks = input.readInt();
		// The chunks are read into a new index and installed only at the end, so a read that fails
		// leaves the current chunks in place.
		ChunkIndex newIndex = new ChunkIndex(nChunks);

		for (int iChunk = 0; iChunk < nChunks; iChunk++) {
			int start = input.readInt();
			int entries = input.readInt();

			Chunk chunk = new Chunk(entries);
			for (int j = 0; j < entries; j++) {
				chunk.put(input.readInt(), (Serializable) input.readObject());
			}

			newIndex.add(start, chunk);
		}

		chunks = newIndex;
	}

	@Override
	public final String toString() {
		StringBuilder buf = new StringBuilder();

		// This assumes the first node is an OffsetTable and lists its offsets one per line.
		OffsetTable idx = (OffsetTable) chunks.nodes[0];
		int[] offsets = idx.offsets;

		for (int i = 0; i < offsets.length; i++) {
			buf.append("index ").append(i).append(" = ").append(offsets[i]).append("\n");
		}

		return buf.toString();
	}

	@Override
	public final void writeExternal(ObjectOutput output) throws IOException {
		// Only the chunk layout and the entries are written. size is not part of the stream.
		int nChunks = chunks.chunkCount();
		output.writeInt(nChunks);

		for (int iChunk = 0; iChunk < nChunks; iChunk++) {
			output.writeInt(chunks.chunkStart(iChunk));

			Chunk chunk = (Chunk) chunks.chunkAt(iChunk);

			int entries = chunk.size();
			output.writeInt(entries);

			for (int j = 0; j < entries; j++) {
				output.writeInt(chunk.offsetOf(j));
				output.writeObject(chunk.valueAt(j));
			}
		}
	}
}
