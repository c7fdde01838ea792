/*
 * Reads the two SlidePersistAtom fields that slide lookups need: the persist id at the start of
 * the body and the slide id 12 bytes in. The flags and the text count between them are skipped.
 * The class has no TYPE constant, and SlideListWithText recognises it by class.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document.style;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * SlidePersistAtom (0x03F3): one row of a slide or master list, naming the persist object that
 * holds the slide and the slide's id.
 */
public class SlidePersistAtom extends Record {

  private int persistIdRef;
  private int slideId;

  public SlidePersistAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    int pos = offset + HEADER_SIZE;
    persistIdRef = ByteUtils.readInt(data, pos);
    // flags 4, cTexts 4
    slideId = ByteUtils.readInt(data, pos + 12);
  }

  public int getPersistIdRef() {
    return persistIdRef;
  }

  public int getSlideId() {
    return slideId;
  }
}
