/*
 * Decodes one paragraph-property block whose layout depends on a leading 32-bit mask. The
 * constructor walks the bytes in a fixed order, reading or skipping each field only when its mask
 * bit is set, and records how many bytes it consumed. The has methods test the mask, the get
 * methods return decoded values, and the is methods test bits of the bullet or wrap flag words.
 * Callers step past the block with getSize, so the read order must match the byte order exactly.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * TextPFException: paragraph properties, each present when its PFMasks bit is set. Absent values
 * read as 0 (null for the tab stops and the wrap flags). Lengths are in master units, spacing in
 * percent (positive) or centipoints (negative).
 */
public class ParagraphPropertySet {

  /**
   * Raw mask word; every has method and every read decision in the constructor tests bits of it.
   */
  private int masks;
  private int bulletFlags;
  private short bulletChar;
  private short bulletFont;
  private short bulletSize;
  private short alignment;
  private short lineSpacing;
  private short spaceBefore;
  private short spaceAfter;
  private short leftMargin;
  private short indent;
  private short defaultTabSize;
  private TabStops tabStops;
  private short fontAlign;
  private Integer wrapFlags;
  private short textDirection;
  /**
   * Bytes consumed by the block, including the four-byte mask.
   */
  private int size;

  public ParagraphPropertySet(byte[] data, int offset) {
    int pos = offset;
    masks = ByteUtils.readInt(data, pos);
    pos += 4;
    // Any of the four low mask bits brings in one shared u16 of bullet flags, masked to stay
    // unsigned.
    if (hasBulletFlags()) {
      bulletFlags = ByteUtils.readShort(data, pos) & 0xFFFF;
      pos += 2;
    }
    // The reads follow the byte layout, not the order of the mask bits: the 0x80 character comes
    // before the 0x10 font.
    if (hasBulletChar()) {
      bulletChar = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    if (hasBulletFont()) {
      bulletFont = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    if (hasBulletSize()) {
      bulletSize = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    // bulletColor
    if (isSet(0x20)) {
      // The four bytes of the bullet colour are skipped, not kept, but they still advance pos.
      pos += 4;
    }
    if (hasAlignment()) {
      alignment = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    if (hasLineSpacing()) {
      lineSpacing = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    if (hasSpaceBefore()) {
      spaceBefore = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    if (hasSpaceAfter()) {
      spaceAfter = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    if (hasLeftMargin()) {
      leftMargin = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    if (hasIndent()) {
      indent = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    if (hasDefaultTabSize()) {
      defaultTabSize = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    // Tab stops have variable length, so pos advances by the size TabStops reports, which is two
    // bytes plus four per stop.
    if (isSet(0x100000)) {
      tabStops = new TabStops(data, pos);
      pos += tabStops.getSize();
    }
    if (hasFontAlign()) {
      fontAlign = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    // The three wrap bits share one u16, read once if any of them is set; wrapFlags stays null
    // otherwise, and the is methods rely on that.
    if (hasCharWrap() || hasWordWrap() || hasOverflow()) {
      wrapFlags = ByteUtils.readShort(data, pos) & 0xFFFF;
      pos += 2;
    }
    if (hasTextDirection()) {
      textDirection = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    // Example: a mask of 0x1800 (alignment and line spacing) gives 4 + 2 + 2 = 8 bytes.
    size = pos - offset;
  }

  /**
   * Number of bytes read.
   */
  public int getSize() {
    return size;
  }

  public boolean isSet(int mask) {
    return (masks & mask) != 0;
  }

  public boolean hasBulletFlags() {
    return isSet(0xF);
  }

  /**
   * bulletFlags stays 0 when hasBulletFlags is false, so all four bullet tests then return false.
   */
  public boolean isBulletOn() {
    return (bulletFlags & 0x1) != 0;
  }

  public boolean isBulletFontOn() {
    return (bulletFlags & 0x2) != 0;
  }

  public boolean isBulletColorOn() {
    return (bulletFlags & 0x4) != 0;
  }

  public boolean isBulletSizeOn() {
    return (bulletFlags & 0x8) != 0;
  }

  public boolean hasBulletChar() {
    return isSet(0x80);
  }

  public short getBulletChar() {
    return bulletChar;
  }

  public boolean hasBulletFont() {
    return isSet(0x10);
  }

  public short getBulletFont() {
    return bulletFont;
  }

  public boolean hasBulletSize() {
    return isSet(0x40);
  }

  public short getBulletSize() {
    return bulletSize;
  }

  public boolean hasAlignment() {
    return isSet(0x800);
  }

  public short getAlignment() {
    return alignment;
  }

  public boolean hasLineSpacing() {
    return isSet(0x1000);
  }

  public short getLineSpacing() {
    return lineSpacing;
  }

  public boolean hasSpaceBefore() {
    return isSet(0x2000);
  }

  public short getSpaceBefore() {
    return spaceBefore;
  }

  public boolean hasSpaceAfter() {
    return isSet(0x4000);
  }

  public short getSpaceAfter() {
    return spaceAfter;
  }

  public boolean hasLeftMargin() {
    return isSet(0x100);
  }

  public short getLeftMargin() {
    return leftMargin;
  }

  public boolean hasIndent() {
    return isSet(0x400);
  }

  public short getIndent() {
    return indent;
  }

  public boolean hasDefaultTabSize() {
    return isSet(0x8000);
  }

  public short getDefaultTabSize() {
    return defaultTabSize;
  }

  public TabStops getTabStops() {
    return tabStops;
  }

  public boolean hasFontAlign() {
    return isSet(0x10000);
  }

  public short getFontAlign() {
    return fontAlign;
  }

  /**
   * The wrap flags (charWrap 0x1, wordWrap 0x2, overflow 0x4), or null when none is given.
   */
  public Integer getWrapFlags() {
    return wrapFlags;
  }

  public boolean hasCharWrap() {
    return isSet(0x20000);
  }

  /**
   * Returns false both when no wrap word was read and when the word lacks the bit; hasCharWrap
   * tells these two cases apart.
   */
  public boolean isCharWrap() {
    return wrapFlags != null && (wrapFlags & 0x1) != 0;
  }

  public boolean hasWordWrap() {
    return isSet(0x40000);
  }

  public boolean isWordWrap() {
    return wrapFlags != null && (wrapFlags & 0x2) != 0;
  }

  public boolean hasOverflow() {
    return isSet(0x80000);
  }

  public boolean isOverflow() {
    return wrapFlags != null && (wrapFlags & 0x4) != 0;
  }

  public boolean hasTextDirection() {
    return isSet(0x200000);
  }

  /**
   * 0 left to right, 1 right to left.
   */
  public short getTextDirection() {
    return textDirection;
  }
}
