/*
 * Reads, from a PlaceholderAtom in a shape's client data, which placeholder the shape is.
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

/**
 * PlaceholderAtom (0x0BC3), in a shape's client data: which placeholder the shape is.
 */
public class PlaceholderAtom extends Record {

  public static final int TYPE = 3011;

  private int placementId;

  public PlaceholderAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // Skips the 4-byte field at the start of the body and reads the next single byte, masked so
    // that values above 127 stay positive.
    placementId = data[offset + HEADER_SIZE + 4] & 0xFF;
  }

  /**
   * The PlaceholderEnum value (title, body, date, picture ...).
   */
  public int getPlacementId() {
    return placementId;
  }
}
