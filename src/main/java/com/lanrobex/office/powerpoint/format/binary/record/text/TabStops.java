/*
 * Parses a u16 count and then that many four-byte entries into TabStop objects, and reports the
 * number of bytes it covers.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * TabStops: a count and that many tab stops.
 */
public class TabStops {

  private final TabStop[] stops;

  public TabStops(byte[] data, int offset) {
    // The count is read unsigned.
    stops = new TabStop[ByteUtils.readShort(data, offset) & 0xFFFF];
    for (int i = 0; i != stops.length; i++) {
      int pos = offset + 2 + i * 4;
      stops[i] = new TabStop(ByteUtils.readShort(data, pos), ByteUtils.readShort(data, pos + 2) & 0xFFFF);
    }
  }

  public int getSize() {
    // Three stops occupy 2 + 3 * 4 = 14 bytes.
    return 2 + stops.length * 4;
  }

  public short getCount() {
    return (short) stops.length;
  }

  public TabStop[] getStops() {
    return stops;
  }
}
