/*
 * Static little-endian readers used by the record parsers.
 */
package com.lanrobex.office.powerpoint.format.binary.util;

/**
 * Little-endian reads from a byte array.
 */
public final class ByteUtils {

  private ByteUtils() {
  }

  public static int readInt(byte[] data, int offset) {
    // Each byte is masked with 0xFF so sign extension does not spill into the higher bits.
    return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8
        | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
  }

  public static short readShort(byte[] data, int offset) {
    // Bytes 0x34 then 0x12 give 0x1234; the result is signed, so callers mask it with 0xFFFF when
    // they need an unsigned value.
    return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
  }
}
