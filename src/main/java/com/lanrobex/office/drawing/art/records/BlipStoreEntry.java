/*
 * Reads one blip store file block and keeps only the stream offset of its picture.
 */
package com.lanrobex.office.drawing.art.records;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * OfficeArtFBSE (0xF007): a file block of the blip store, naming where its blip lies in the
 * "Pictures" stream.
 */
public class BlipStoreEntry extends Record {

  private int offset;

  public BlipStoreEntry(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // btWin32 1, btMacOS 1, rgbUid 16, tag 2, size 4, cRef 4, then foDelay
    this.offset = ByteUtils.readInt(data, offset + HEADER_SIZE + 28);
  }

  /**
   * foDelay: the offset of the blip in the "Pictures" stream.
   */
  public int getOffset() {
    return offset;
  }
}
