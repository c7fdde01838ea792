/*
 * Keeps an embedded font face as a position in the stream and copies its bytes out only when
 * resolve is first called. Until then, the record holds a reference to the whole stream array it
 * was parsed from.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

/**
 * FontEmbedDataBlob (0x0FB8): an embedded font face; the instance tells which (0 regular,
 * 1 bold, 2 italic, 3 bold-italic).
 */
public class FontEmbedData extends Record {

  private byte[] source;
  private int start;
  private byte[] fontData;

  public FontEmbedData(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    source = data;
    start = offset + HEADER_SIZE;
  }

  /**
   * Copies the font bytes out of the stream on first use.
   */
  public byte[] resolve() {
    // After the copy, source is cleared, so this record no longer keeps the stream array alive.
    // Later calls return the same cached array, which all callers therefore share.
    if (fontData == null) {
      fontData = new byte[getLength()];
      System.arraycopy(source, start, fontData, 0, fontData.length);
      source = null;
    }
    return fontData;
  }
}
