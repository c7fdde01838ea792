/*
 * Decodes the fixed-layout DocumentAtom body into plain fields that the getters return unchanged.
 * Every field is read at a fixed offset from the end of the header. The last byte read sits 38
 * bytes into the body, so the body must span at least 39 bytes.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * DocumentAtom (0x03E9): slide and notes size in master units (576 per inch), the server zoom,
 * the first slide number and the size type.
 */
public class DocumentAtom extends Record {

  public static final int TYPE = 1001;

  private int slideWidth;
  private int slideHeight;
  private int notesWidth;
  private int notesHeight;
  private int scaleNumerator;
  private int scaleDenominator;
  private short firstSlideNumber;
  private short sizeType;
  private boolean titleOmitted;
  private boolean rightToLeft;

  /**
   * Sizes are in master units: a slideWidth of 5760 means 5760 / 576 = 10 inches.
   */
  public DocumentAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    int pos = offset + HEADER_SIZE;
    slideWidth = ByteUtils.readInt(data, pos);
    slideHeight = ByteUtils.readInt(data, pos + 4);
    notesWidth = ByteUtils.readInt(data, pos + 8);
    notesHeight = ByteUtils.readInt(data, pos + 12);
    scaleNumerator = ByteUtils.readInt(data, pos + 16);
    scaleDenominator = ByteUtils.readInt(data, pos + 20);
    // notesMasterPersistIdRef and handoutMasterPersistIdRef (8 bytes) are skipped
    firstSlideNumber = ByteUtils.readShort(data, pos + 32);
    // firstSlideNumber and sizeType are read as signed 16-bit values, so a stored value above
    // 0x7FFF comes back negative.
    sizeType = ByteUtils.readShort(data, pos + 34);
    // fSaveWithFonts at pos + 36
    titleOmitted = data[pos + 37] != 0;
    // Both flags are single bytes, and any non-zero value counts as true.
    rightToLeft = data[pos + 38] != 0;
  }

  public int getSlideWidth() {
    return slideWidth;
  }

  public int getSlideHeight() {
    return slideHeight;
  }

  public int getNotesWidth() {
    return notesWidth;
  }

  public int getNotesHeight() {
    return notesHeight;
  }

  public int getScaleNumerator() {
    return scaleNumerator;
  }

  public int getScaleDenominator() {
    return scaleDenominator;
  }

  public short getFirstSlideNumber() {
    return firstSlideNumber;
  }

  public short getSizeType() {
    return sizeType;
  }

  public boolean isTitleOmitted() {
    return titleOmitted;
  }

  public boolean isRightToLeft() {
    return rightToLeft;
  }
}
