/*
 * Decodes the four edges of a shape or group rectangle from the three anchor record kinds, picking
 * field order and width by record type and length. The getters return the raw values.
 */
package com.lanrobex.office.drawing.art.records;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * A shape's rectangle: OfficeArtClientAnchor (0xF010, in master units: top, left, right, bottom
 * as 16-bit values, or as 32-bit values when the record is 16 bytes long) or OfficeArtChildAnchor
 * (0xF00F, in the group's units: left, top, right, bottom, 32-bit), or the coordinate space a
 * group gives its children, OfficeArtFSPGR (0xF009, laid out as the child anchor).
 */
public class ShapeAnchor extends Record {

  public static final int CLIENT_ANCHOR = 0xF010;
  public static final int CHILD_ANCHOR = 0xF00F;
  public static final int GROUP = 0xF009;

  /**
   * Edges stay in the units of the record they came from; nothing is converted.
   */
  private int left;
  private int top;
  private int right;
  private int bottom;

  public ShapeAnchor(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    int pos = offset + HEADER_SIZE;
    // Child anchor and group records store left before top, all as 32-bit values.
    if (getRecordType() == CHILD_ANCHOR || getRecordType() == GROUP) {
      left = ByteUtils.readInt(data, pos);
      top = ByteUtils.readInt(data, pos + 4);
      right = ByteUtils.readInt(data, pos + 8);
      bottom = ByteUtils.readInt(data, pos + 12);
    } else if (getLength() >= 16) {
      top = ByteUtils.readInt(data, pos);
      left = ByteUtils.readInt(data, pos + 4);
      right = ByteUtils.readInt(data, pos + 8);
      bottom = ByteUtils.readInt(data, pos + 12);
    } else {
      // A shorter client anchor, e.g. length 8, holds four 16-bit values.
      top = ByteUtils.readShort(data, pos);
      left = ByteUtils.readShort(data, pos + 2);
      right = ByteUtils.readShort(data, pos + 4);
      bottom = ByteUtils.readShort(data, pos + 6);
    }
  }

  public int getLeft() {
    return left;
  }

  public int getTop() {
    return top;
  }

  public int getRight() {
    return right;
  }

  public int getBottom() {
    return bottom;
  }
}
