/*
 * Parses only the header of an unrecognised record, so its type and length are known and its body
 * can be stepped over.
 */
package com.lanrobex.office.powerpoint.format.binary.record.base;

/**
 * A record nothing reads: only its header is kept, so that it can be skipped.
 */
public class UnknownRecord extends Record {

  public UnknownRecord(byte[] data, int offset, int maxLength) {
    // The body is never read, so a record of any type and content can be held here.
    readHeader(data, offset);
  }
}
