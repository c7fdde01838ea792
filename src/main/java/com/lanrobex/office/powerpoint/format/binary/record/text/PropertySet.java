/*
 * Decodes one character-property block: a 32-bit mask, then only the fields whose bits are set, in
 * a fixed byte order, with some fields skipped rather than kept. getSize reports the bytes
 * consumed, so StyleTextProps can step to the next run. The style tests read bits of one shared
 * style word, and the getters return 0 or null for fields that are not present.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * TextCFException: character properties, each present when its CFMasks bit is set. Absent values
 * read as 0 (null for the colour).
 */
public class PropertySet {

  private int masks;
  private int fontStyle;
  private int fontRef;
  private int oldEAFontRef;
  private int ansiFontRef;
  private int symbolFontRef;
  private short fontSize;
  private ColorIndex color;
  private short position;
  private int size;

  public PropertySet(byte[] data, int offset) {
    int pos = offset;
    masks = ByteUtils.readInt(data, pos);
    pos += 4;
    // bold, italic, underline, shadow, fehint, kumi, emboss, fHasStyle
    if ((masks & 0x3EB7) != 0) {
      fontStyle = ByteUtils.readShort(data, pos) & 0xFFFF;
      pos += 2;
    }
    if (isSet(0x10000)) {
      // Font references are read as unsigned u16 values.
      fontRef = ByteUtils.readShort(data, pos) & 0xFFFF;
      pos += 2;
    }
    if (isSet(0x200000)) {
      oldEAFontRef = ByteUtils.readShort(data, pos) & 0xFFFF;
      pos += 2;
    }
    if (isSet(0x400000)) {
      ansiFontRef = ByteUtils.readShort(data, pos) & 0xFFFF;
      pos += 2;
    }
    if (isSet(0x800000)) {
      symbolFontRef = ByteUtils.readShort(data, pos) & 0xFFFF;
      pos += 2;
    }
    if (isSet(0x20000)) {
      fontSize = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    if (isSet(0x40000)) {
      // The colour is four bytes, kept whole in a ColorIndex; color stays null when bit 0x40000 is
      // clear.
      color = new ColorIndex(ByteUtils.readInt(data, pos));
      pos += 4;
    }
    if (isSet(0x80000)) {
      position = ByteUtils.readShort(data, pos);
      pos += 2;
    }
    // pp10runid and unused
    if (isSet(0x100000)) {
      // Skipped fields still advance pos, which keeps size and the following fields aligned.
      pos += 4;
    }
    // newEAFontRef, csFontRef, pp11ext
    if (isSet(0x1000000)) {
      pos += 2;
    }
    if (isSet(0x2000000)) {
      pos += 2;
    }
    if (isSet(0x4000000)) {
      pos += 4;
    }
    // Example: a mask of 0x30000 (font and size) gives 4 + 2 + 2 = 8 bytes.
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

  public boolean isBold() {
    return (fontStyle & 0x1) != 0;
  }

  public boolean isItalic() {
    return (fontStyle & 0x2) != 0;
  }

  public boolean isUnderline() {
    return (fontStyle & 0x4) != 0;
  }

  /**
   * fKumi: East Asian characters rotated in vertical text.
   */
  public boolean isKumi() {
    return (fontStyle & 0x80) != 0;
  }

  public int getFontRef() {
    return fontRef;
  }

  public int getOldEAFontRef() {
    return oldEAFontRef;
  }

  public int getAnsiFontRef() {
    return ansiFontRef;
  }

  public int getSymbolFontRef() {
    return symbolFontRef;
  }

  /**
   * In points.
   */
  public short getFontSize() {
    return fontSize;
  }

  public ColorIndex getColor() {
    return color;
  }

  /**
   * Superscript (positive) or subscript (negative) offset, in percent of the line height.
   */
  public short getPosition() {
    return position;
  }
}
