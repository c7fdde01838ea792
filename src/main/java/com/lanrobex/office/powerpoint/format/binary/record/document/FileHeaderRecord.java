/*
 * Parses a header record from a byte buffer and checks its magic token, which can be either of two
 * accepted values. The constructor reads the 8-byte record header through the base class, then
 * moves a position cursor through fixed-size fields. The text, extra and padding fields at the end
 * are read only while bytes remain in the record, and each length is clamped to both the record
 * and the buffer. An unrecognised token aborts with IllegalStateException.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

public class FileHeaderRecord extends Record {

  public static final int TYPE = 0xFF6;
  // PPT Magic Bytes
  private static final int ENCRYPTED_HEADER_TOKEN = -204356385;
  private static final int HEADER_TOKEN = -476987297;

  private int magic;

  private int currentEditOffset;
  private short charCount;
  private short flags;
  private byte majorVersion;
  private byte minorVersion;
  private short reserved;

  private byte[] textBytes;

  private int extra;

  @SuppressWarnings({"UnusedDeclaration"})
  private byte[] paddingBytes;
  private int version;

  public FileHeaderRecord() {

  }

  /**
   * maxLength counts from offset and includes the 8-byte header, since every bounds check compares
   * it with pos - offset.
   */
  public FileHeaderRecord(byte[] hexBytes, int offset, int maxLength) {
    readHeader(hexBytes, offset);
    // skip the 8-byte record header
    int pos = offset + 8;

    // The version int comes before the magic token, so the token sits 12 bytes past offset.
    version = ByteUtils.readInt(hexBytes, pos);
    pos += 4;

    // Magic header
    magic = ByteUtils.readInt(hexBytes, pos);
    pos += 4;
    switch (magic) {
      case ENCRYPTED_HEADER_TOKEN:
      case HEADER_TOKEN:
        currentEditOffset = ByteUtils.readInt(hexBytes, pos);
        pos += 4;

        charCount = ByteUtils.readShort(hexBytes, pos);
        pos += 2;

        flags = ByteUtils.readShort(hexBytes, pos);
        pos += 2;

        majorVersion = hexBytes[pos];
        pos += 1;

        minorVersion = hexBytes[pos];
        pos += 1;

        reserved = ByteUtils.readShort(hexBytes, pos);
        pos += 2;

        // optional trailing fields, read only while the record has bytes left
        if (maxLength > (pos - offset)) {
          // The text takes charCount bytes when they fit; with offset 0, maxLength 40, pos 28 and
          // charCount 20, only 12 bytes remain, so 12 are copied.
          textBytes = new byte[boundedLength(hexBytes, offset, maxLength, pos, charCount)];
          System.arraycopy(hexBytes, pos, textBytes, 0, textBytes.length);
          pos += textBytes.length;
        }

        // If the text used up the record, extra is not read and stays 0.
        if (maxLength > (pos - offset)) {
          extra = ByteUtils.readInt(hexBytes, pos);
          pos += 4;
        }

        if (maxLength > (pos - offset)) {
          paddingBytes = new byte[boundedLength(hexBytes, offset, maxLength, pos, charCount * 2)];
          System.arraycopy(hexBytes, pos, paddingBytes, 0, paddingBytes.length);
        }
        break;
      default:
        throw new IllegalStateException(String.format("File doesn't seem to be a PPT file. Magic Bytes = %d", magic));
    }
  }

  public final int getCurrentEditOffset() {
    return currentEditOffset;
  }

  // number of bytes of the requested length that lie inside both the record and the buffer
  private static int boundedLength(byte[] data, int offset, int maxLength, int pos, int length) {
    // Long arithmetic keeps offset + maxLength from overflowing int.
    long end = Math.min((long) offset + maxLength, (long) data.length);
    long available = end - pos;
    // If pos is already past the end, the negative result becomes 0, so an empty array is
    // allocated.
    return (int) Math.max(0L, Math.min((long) length, available));
  }
}
