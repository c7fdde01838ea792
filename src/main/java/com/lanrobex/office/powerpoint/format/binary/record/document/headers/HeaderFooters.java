/*
 * Looks up header/footer settings in an owning container on demand and parses nothing itself. Only
 * the owner reference is kept, so each getContainer call repeats the search over the owner's
 * current children.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document.headers;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;

/**
 * The header/footer settings of a document: one HeadersFootersContainer for the slides
 * (instance 3) and one for the notes (instance 4).
 */
public class HeaderFooters {

  private final ContainerRecord owner;

  public HeaderFooters(ContainerRecord owner) {
    this.owner = owner;
  }

  /**
   * The slides' settings, or null.
   */
  public HeaderFooterContainer getContainer() {
    // Instance 3 selects the slides' container. The notes' container, instance 4, is not reached
    // through this class.
    return (HeaderFooterContainer) owner.find(HeaderFooterContainer.TYPE, 3);
  }
}
