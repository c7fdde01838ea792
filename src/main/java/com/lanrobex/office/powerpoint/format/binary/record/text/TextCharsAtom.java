/*
 * Decodes the record body as little-endian UTF-16 text.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

import java.nio.charset.StandardCharsets;

/**
 * TextCharsAtom (0x0FA0): text in UTF-16LE.
 */
public class TextCharsAtom extends Record {

  public static final int TYPE = 4000;

  private String data;

  public TextCharsAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // The length is rounded down to an even number so a trailing odd byte is dropped: 7 bytes give
    // 3 characters.
    this.data = new String(data, offset + HEADER_SIZE, getLength() & ~1, StandardCharsets.UTF_16LE);
  }

  public String getData() {
    return data;
  }
}
