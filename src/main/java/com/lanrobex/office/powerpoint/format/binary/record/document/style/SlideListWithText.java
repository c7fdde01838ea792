/*
 * Groups the children of a SlideListWithTextContainer into rows, after the inherited constructor
 * has parsed them. Each SlidePersistAtom opens a row, and each PlaceholderInfo inside a row opens
 * a TextStyleEntry. The text and style atoms that follow are attached to the current entry. The
 * rows and texts lists grow in step, so index i in one matches index i in the other, and
 * getEntries reads by that row index.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document.style;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.text.PlaceholderInfo;
import com.lanrobex.office.powerpoint.format.binary.record.text.StyleTextProps;
import com.lanrobex.office.powerpoint.format.binary.record.text.TextBytesAtom;
import com.lanrobex.office.powerpoint.format.binary.record.text.TextCharsAtom;

import java.util.ArrayList;
import java.util.List;

/**
 * SlideListWithTextContainer (0x0FF0): instance 0 lists the slides, 1 the masters, 2 the notes.
 * Each row is a SlidePersistAtom followed by the texts of that slide.
 */
public class SlideListWithText extends ContainerRecord {

  public static final int TYPE = 4080;

  private final List<SlidePersistAtom> rows = new ArrayList<>();
  private final List<List<TextStyleEntry>> texts = new ArrayList<>();

  public SlideListWithText(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
    // row and entry stay null until their opening record is seen. Children before the first
    // SlidePersistAtom are therefore dropped, and so are text atoms that come before the first
    // PlaceholderInfo of a row.
    List<TextStyleEntry> row = null;
    TextStyleEntry entry = null;
    for (Record child : getChildren()) {
      if (child instanceof SlidePersistAtom) {
        rows.add((SlidePersistAtom) child);
        row = new ArrayList<>();
        texts.add(row);
        // Resetting entry stops atoms of the new row from being attached to the last entry of the
        // previous row.
        entry = null;
      } else if (child instanceof PlaceholderInfo && row != null) {
        entry = new TextStyleEntry((PlaceholderInfo) child);
        row.add(entry);
      } else if (entry != null) {
        if (child instanceof TextCharsAtom) {
          entry.textChars = (TextCharsAtom) child;
        } else if (child instanceof TextBytesAtom) {
          entry.textBytes = (TextBytesAtom) child;
        } else if (child instanceof StyleTextProps) {
          entry.styleTextProps = (StyleTextProps) child;
        }
      }
    }
  }

  /**
   * The rows of the list, in order.
   */
  public List<SlidePersistAtom> getPersistAtoms() {
    // Returns the internal list itself, so a caller that changes it breaks the index match with
    // texts.
    return rows;
  }

  /**
   * The texts of row styleIndex; empty when the row has none or does not exist.
   */
  public TextStyleEntry[] getEntries(int styleIndex) {
    // Example: with three rows, an index of 3 or -1 gives an empty array rather than an exception.
    if (styleIndex < 0 || styleIndex >= texts.size()) {
      return new TextStyleEntry[0];
    }
    // Returns a new array on each call, so the caller may change it without touching the row.
    return texts.get(styleIndex).toArray(new TextStyleEntry[0]);
  }
}
