package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record2;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * PlaceholderAtom (0x0BC3), in a shape's client data: which placeholder the shape is.
 */
public class PlaceholderAtom extends Record2 {

  public static final int TYPE = 3011;

  private int position;
  private int placementId;
  private int size;

  public PlaceholderAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    int pos = offset + HEADER_SIZE;
    position = ByteUtils.readInt(data, pos);
    placementId = data[pos + 4] & 0xFF;
    size = data[pos + 5] & 0xFF;
  }

  /**
   * The placeholder's index on its master (-1 when it has none).
   */
  public int getPosition() {
    return position;
  }

  /**
   * The PlaceholderEnum value (title, body, date, picture ...).
   */
  public int getPlacementId() {
    return placementId;
  }

  /**
   * The PlaceholderSize: 0 full, 1 half, 2 quarter.
   */
  public int getSize() {
    return size;
  }
}
