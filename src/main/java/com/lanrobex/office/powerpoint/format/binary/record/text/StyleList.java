package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * FontCollectionContainer (0x07D5): each FontEntityAtom with the embedded font data that follows
 * it.
 */
public class StyleList extends ContainerRecord {

  public static final int TYPE = 2005;

  private final List<StyleSheetEntry> entries = new ArrayList<>();

  public StyleList(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
    StyleSheetEntry entry = null;
    for (Record child : getChildren()) {
      if (child instanceof StyleSheet) {
        entry = new StyleSheetEntry((StyleSheet) child);
        entries.add(entry);
      } else if (child instanceof FontEmbedData && entry != null) {
        entry.add((FontEmbedData) child);
      }
    }
  }

  public StyleSheetEntry[] getEntries() {
    return entries.toArray(new StyleSheetEntry[0]);
  }
}
