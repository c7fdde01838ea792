/*
 * Reads a single 32-bit value, the first four bytes of the KinsokuAtom body, and returns it from
 * getValue.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * KinsokuAtom (0x0FD2): the line-breaking level.
 */
public class KinsokuAtom extends Record {

  public static final int TYPE = 4050;

  private int value;

  public KinsokuAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    value = ByteUtils.readInt(data, offset + HEADER_SIZE);
  }

  public int getValue() {
    return value;
  }
}
