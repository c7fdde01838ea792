/*
 * Parses a text master style atom into one ColorEntry per level. The body starts with an unsigned
 * 16-bit level count. Each level then holds an optional 16-bit level number, a paragraph property
 * set and a character property set, read back to back. The property sets vary in size, so each
 * set's getSize moves the cursor to the next one, and a wrong size shifts every later level.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * TextMasterStyleAtom (0x0FA3): the level styles of one text type, the instance (0 title, 1 body,
 * 2 notes, 4 other, 5 centre body, 6 centre title, 7 half body, 8 quarter body).
 */
public class ColorList extends Record {

  public static final int TYPE = 4003;

  private ColorEntry[] entries;

  public ColorList(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    int pos = offset + HEADER_SIZE;
    // The mask reads the count as unsigned, so 0xFFFF means 65535 levels, not -1.
    entries = new ColorEntry[ByteUtils.readShort(data, pos) & 0xFFFF];
    pos += 2;
    for (int i = 0; i != entries.length; i++) {
      int level = i;
      // Only instances 5 and above store an explicit level number. For lower instances the level
      // is the entry's position, 0 for the first.
      if (getInstance() >= 5) {
        level = ByteUtils.readShort(data, pos);
        pos += 2;
      }
      ParagraphPropertySet pf = new ParagraphPropertySet(data, pos);
      pos += pf.getSize();
      PropertySet cf = new PropertySet(data, pos);
      pos += cf.getSize();
      entries[i] = new ColorEntry(level, pf, cf);
    }
  }

  public int getType() {
    return getInstance();
  }

  public short getCount() {
    return (short) entries.length;
  }

  /**
   * Returns the internal array, not a copy.
   */
  public ColorEntry[] getEntries() {
    return entries;
  }
}
