/*
 * Holds the three header fields that every record class fills through readHeader, and gives the
 * total length used to step from one sibling to the next. Subclasses call readHeader from their
 * constructors; the getters return 0 until it runs.
 */
package com.lanrobex.office.powerpoint.format.binary.record.base;

import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * Base of every PowerPoint and OfficeArt record: the 8-byte record header (recVer 4 bits,
 * recInstance 12 bits, recType u16, recLen u32, little-endian) that starts each record.
 */
public abstract class Record {

  public static final int HEADER_SIZE = 8;

  private int instance;
  private int recordType;
  private int length;

  /**
   * Reads the header at offset. A record whose length runs past the end of the data is refused,
   * so a damaged stream fails here rather than in the middle of a field.
   */
  protected final void readHeader(byte[] data, int offset) {
    if (offset < 0 || offset + HEADER_SIZE > data.length) {
      throw new IllegalStateException("Record header at " + offset + " lies outside the data");
    }
    // Masked to an unsigned 16-bit value before the fields are split.
    int verAndInstance = ByteUtils.readShort(data, offset) & 0xFFFF;
    // The shift drops the 4 recVer bits: 0x0013 gives instance 1 with recVer 3.
    instance = verAndInstance >>> 4;
    recordType = ByteUtils.readShort(data, offset + 2) & 0xFFFF;
    // Read as a signed int, so a recLen above the int range comes out negative and is refused
    // below.
    length = ByteUtils.readInt(data, offset + 4);
    // Computed in long so that offset plus header plus length cannot overflow and slip past the
    // check.
    if (length < 0 || (long) offset + HEADER_SIZE + length > data.length) {
      throw new IllegalStateException(String.format("Record 0x%04X at %d is longer than its data",
          recordType, offset));
    }
  }

  public final int getInstance() {
    return instance;
  }

  public final int getRecordType() {
    return recordType;
  }

  /**
   * Length of the record's body, without the header.
   */
  public final int getLength() {
    return length;
  }

  /**
   * Header plus body.
   */
  public final int getTotalLength() {
    return HEADER_SIZE + length;
  }
}
