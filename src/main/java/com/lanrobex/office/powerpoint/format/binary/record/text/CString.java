/*
 * Decodes a UTF-16LE string atom into a String once, at construction.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

import java.nio.charset.StandardCharsets;

/**
 * A UTF-16 string atom (0x0FBA).
 */
public class CString extends Record {

  public static final int TYPE = 4026;

  private String value;

  public CString(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // Clearing the low bit drops a trailing odd byte so that only whole code units are decoded: a
    // length of 7 decodes 6 bytes, which is 3 characters.
    value = new String(data, offset + HEADER_SIZE, getLength() & ~1, StandardCharsets.UTF_16LE);
  }

  public String getValue() {
    return value;
  }
}
