/*
 * Parses a record body of fixed six-byte entries, each a u32 character count and a u16 level, into
 * LevelRun objects. The first argument of each LevelRun is the running total of the counts so far.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * MasterTextPropAtom (0x0FA2): the indent levels of a text's runs (count u32, level u16 each).
 */
public class LevelRunList extends Record {

  public static final int TYPE = 4002;

  private LevelRun[] runs;

  public LevelRunList(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // Bytes that do not fill a whole six-byte entry are ignored, so a length of 13 gives two runs.
    runs = new LevelRun[getLength() / 6];
    int end = 0;
    for (int i = 0; i != runs.length; i++) {
      int pos = offset + HEADER_SIZE + i * 6;
      // end accumulates the counts, so counts of 5 and 3 pass 5 and then 8.
      end += ByteUtils.readInt(data, pos);
      runs[i] = new LevelRun(end, ByteUtils.readShort(data, pos + 4));
    }
  }

  public LevelRun[] getRuns() {
    return runs;
  }
}
