/*
 * Reads the record header and then one u32 text type from the body; getType returns the raw value
 * without checking it against the listed types.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * TextHeaderAtom (0x0F9F): the text type of the text that follows (0 title, 1 body, 2 notes,
 * 4 other, 5 centre body, 6 centre title, 7 half body, 8 quarter body).
 */
public class PlaceholderInfo extends Record {

  public static final int TYPE = 3999;

  private int type;

  public PlaceholderInfo(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // Read signed and little-endian from the first four bytes after the header.
    type = ByteUtils.readInt(data, offset + HEADER_SIZE);
  }

  public int getType() {
    return type;
  }
}
