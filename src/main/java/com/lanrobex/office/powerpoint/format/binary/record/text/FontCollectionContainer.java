/*
 * Pairs each FontEntityAtom with the FontEmbedData records that follow it, walking the parsed
 * children in order after the inherited parse. An embedded face is attached to the most recent
 * font seen, and getEntries returns the pairs in file order.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * FontCollectionContainer (0x07D5): each FontEntityAtom with the embedded font data that follows
 * it.
 */
public class FontCollectionContainer extends ContainerRecord {

  public static final int TYPE = 2005;

  private final List<FontCollectionEntry> entries = new ArrayList<>();

  public FontCollectionContainer(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
    FontCollectionEntry entry = null;
    for (Record child : getChildren()) {
      if (child instanceof FontEntityAtom) {
        entry = new FontCollectionEntry((FontEntityAtom) child);
        entries.add(entry);
      } else if (child instanceof FontEmbedData && entry != null) {
        entry.add((FontEmbedData) child);
      }
    }
  }

  public FontCollectionEntry[] getEntries() {
    // Copies into a new array on each call, while the entries themselves are shared.
    return entries.toArray(new FontCollectionEntry[0]);
  }
}
