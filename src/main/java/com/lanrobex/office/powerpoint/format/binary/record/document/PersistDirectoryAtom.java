/*
 * Decodes a persist directory into a map from persist id to stream offset. The map is filled once
 * in the constructor and handed out by getOffsets. The body is read as a series of 32-bit groups,
 * each a header word followed by its offsets, until fewer than four bytes remain.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PersistDirectoryAtom (0x1772): the stream offsets of the persist objects one edit saved. Each
 * entry is a start id (20 bits) and a count (12 bits) followed by that many offsets.
 */
public class PersistDirectoryAtom extends Record {

  public static final int TYPE = 6002;

  private final Map<Integer, Integer> offsets = new LinkedHashMap<>();

  public PersistDirectoryAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // A header of any other type stops construction with IllegalStateException, so a misplaced
    // offset never yields a bogus map.
    if (getRecordType() != TYPE) {
      throw new IllegalStateException("No PersistDirectoryAtom at " + offset);
    }
    int pos = offset + HEADER_SIZE;
    int end = pos + getLength();
    while (pos + 4 <= end) {
      int entry = ByteUtils.readInt(data, pos);
      // The low 20 bits are the first id and the top 12 bits the count, and the unsigned shift
      // keeps the count non-negative. Example: entry 0x00300005 gives id 5 and count 3, so the
      // next three ints become the offsets of ids 5, 6 and 7.
      int persistId = entry & 0xFFFFF;
      int count = entry >>> 20;
      pos += 4;
      // The bound check ends a group early when the body runs out, and a count of 0 consumes only
      // the header word. A repeated id replaces its earlier offset but keeps its first place in
      // the LinkedHashMap order.
      for (int i = 0; i != count && pos + 4 <= end; i++) {
        offsets.put(persistId + i, ByteUtils.readInt(data, pos));
        pos += 4;
      }
    }
  }

  /**
   * Persist id to stream offset.
   */
  public Map<Integer, Integer> getOffsets() {
    // Returns the live map, so a change made by one caller is seen by every later caller.
    return offsets;
  }
}
