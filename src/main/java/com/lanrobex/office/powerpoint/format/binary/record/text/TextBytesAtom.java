/*
 * Reads the record body as text, one character per byte.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

import java.nio.charset.StandardCharsets;

/**
 * TextBytesAtom (0x0FA8): text whose characters are the low bytes of UTF-16 units (U+0000 to
 * U+00FF).
 */
public class TextBytesAtom extends Record {

  public static final int TYPE = 4008;

  private String data;

  public TextBytesAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // ISO-8859-1 maps each byte to the code point of the same value, so a body of n bytes gives n
    // characters.
    this.data = new String(data, offset + HEADER_SIZE, getLength(), StandardCharsets.ISO_8859_1);
  }

  public String getData() {
    return data;
  }
}
