/*
 * Reads one UserEditAtom, keeping the offset of the previous edit, the offset of this edit's
 * persist directory and the persist id of the document container. Following getLastEditOffset from
 * atom to atom until it reaches 0 visits the edits from newest to oldest. Each edit's
 * getPersistDirectoryOffset leads to a PersistDirectoryAtom, whose map then resolves
 * getDocumentPersistId to a stream offset.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * UserEditAtom (0x0FF5): one saved edit, pointing at its persist directory and at the edit before
 * it.
 */
public class UserEditAtom extends Record {

  public static final int TYPE = 4085;

  private int lastEditOffset;
  private int persistDirectoryOffset;
  private int documentPersistId;

  public UserEditAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // Any other record type at this offset throws IllegalStateException, so a stale or corrupt
    // offset fails at once.
    if (getRecordType() != TYPE) {
      throw new IllegalStateException("No UserEditAtom at " + offset);
    }
    int pos = offset + HEADER_SIZE;
    // lastSlideIdRef 4, version 2, minorVersion 1, majorVersion 1
    lastEditOffset = ByteUtils.readInt(data, pos + 8);
    persistDirectoryOffset = ByteUtils.readInt(data, pos + 12);
    documentPersistId = ByteUtils.readInt(data, pos + 16);
  }

  /**
   * offsetLastEdit: the previous UserEditAtom, 0 for the first edit.
   */
  public int getLastEditOffset() {
    return lastEditOffset;
  }

  public int getPersistDirectoryOffset() {
    return persistDirectoryOffset;
  }

  /**
   * docPersistIdRef: the persist id of the DocumentContainer.
   */
  public int getDocumentPersistId() {
    return documentPersistId;
  }
}
