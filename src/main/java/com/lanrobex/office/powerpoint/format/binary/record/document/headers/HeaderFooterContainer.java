/*
 * Wraps a HeadersFootersContainer and exposes its HeadersFootersAtom through the inherited find,
 * keyed by record type alone.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document.headers;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;

/**
 * HeadersFootersContainer (0x0FD9).
 */
public class HeaderFooterContainer extends ContainerRecord {

  public static final int TYPE = 4057;

  public HeaderFooterContainer(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
  }

  public HeaderFooterAtom getAtom() {
    return (HeaderFooterAtom) find(HeaderFooterAtom.TYPE);
  }
}
