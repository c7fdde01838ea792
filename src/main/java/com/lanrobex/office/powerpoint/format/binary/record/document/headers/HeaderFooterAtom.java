/*
 * Reads the first 16-bit value of a HeadersFootersAtom body as the date format id. Nothing after
 * it in the body is read, so the flags saying which parts are shown are not kept.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document.headers;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * HeadersFootersAtom (0x0FDA): the date format and which header/footer parts are shown.
 */
public class HeaderFooterAtom extends Record {

  public static final int TYPE = 4058;

  private short formatId;

  public HeaderFooterAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    formatId = ByteUtils.readShort(data, offset + HEADER_SIZE);
  }

  public short getFormatId() {
    return formatId;
  }
}
