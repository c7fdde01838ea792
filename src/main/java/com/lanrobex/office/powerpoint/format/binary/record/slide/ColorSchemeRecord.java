/*
 * Reads the eight 32-bit scheme colours of a ColorSchemeAtom into a fixed array, kept in the order
 * they appear in the body.
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * ColorSchemeAtom (0x07F0): the eight scheme colours of a slide or master (background, text,
 * shadow, title text, fill, accent, accent and hyperlink, accent and followed hyperlink).
 */
public class ColorSchemeRecord extends Record {

  public static final int TYPE = 2032;

  private final int[] colors = new int[8];

  public ColorSchemeRecord(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    for (int i = 0; i != colors.length; i++) {
      // Slot i starts 4 * i bytes into the body, so the body must hold 32 bytes.
      colors[i] = ByteUtils.readInt(data, offset + HEADER_SIZE + i * 4);
    }
  }

  /**
   * The colour of scheme slot index as stored: 0x00BBGGRR.
   */
  public int getColor(int index) {
    // Example: 0x000000FF is pure red. An index outside 0 to 7 throws
    // ArrayIndexOutOfBoundsException.
    return colors[index];
  }
}
