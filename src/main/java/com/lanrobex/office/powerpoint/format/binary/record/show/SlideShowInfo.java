/*
 * Reads the pen colour and two show-mode bits of a SlideShowDocInfoAtom. The flags word sits 76
 * bytes into the body, and the fields before it, apart from the pen colour, are skipped.
 */
package com.lanrobex.office.powerpoint.format.binary.record.show;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorIndex;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * SlideShowDocInfoAtom (0x0401): pen colour and show mode.
 */
public class SlideShowInfo extends Record {

  public static final int TYPE = 1025;

  private ColorIndex penColor;
  private int flags;

  public SlideShowInfo(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    int pos = offset + HEADER_SIZE;
    penColor = new ColorIndex(ByteUtils.readInt(data, pos));
    // restartTime 4, startSlide 2, endSlide 2, namedShow 64
    flags = ByteUtils.readShort(data, pos + 76) & 0xFFFF;
  }

  public ColorIndex getPenColor() {
    return penColor;
  }

  /**
   * Tests bit 0x10 of the flags word. Example: flags 0x0030 makes both isBrowse and isKiosk true.
   */
  public boolean isBrowse() {
    return (flags & 0x10) != 0;
  }

  public boolean isKiosk() {
    return (flags & 0x20) != 0;
  }
}
