/*
 * Reads the record header and then one u32 index from the body; getIndex returns that value
 * exactly as it was read.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * OutlineTextRefAtom (0x0F9E): the index of a shape's text in its slide's row of the slide list.
 */
public class OutlineTextRefAtom extends Record {

  public static final int TYPE = 3998;

  private int index;

  public OutlineTextRefAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // The index is the first four bytes after the header, read little-endian and signed.
    index = ByteUtils.readInt(data, offset + HEADER_SIZE);
  }

  public int getIndex() {
    return index;
  }
}
