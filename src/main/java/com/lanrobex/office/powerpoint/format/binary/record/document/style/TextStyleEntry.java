/*
 * Holds one placeholder's text atoms as SlideListWithText collects them. The PlaceholderInfo is
 * fixed at construction, and the three package-private fields are filled afterwards as the
 * matching atoms appear. Each getter returns null when no atom of that kind followed the
 * PlaceholderInfo, so an entry may carry chars, bytes, both or neither.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document.style;

import com.lanrobex.office.powerpoint.format.binary.record.text.PlaceholderInfo;
import com.lanrobex.office.powerpoint.format.binary.record.text.StyleTextProps;
import com.lanrobex.office.powerpoint.format.binary.record.text.TextBytesAtom;
import com.lanrobex.office.powerpoint.format.binary.record.text.TextCharsAtom;

/**
 * One text of a slide list row: the atoms from a TextHeaderAtom up to the next one.
 */
public class TextStyleEntry {

  private final PlaceholderInfo placeholderInfo;
  /**
   * Package-private so that SlideListWithText, in the same package, can assign it while parsing.
   */
  TextCharsAtom textChars;
  TextBytesAtom textBytes;
  StyleTextProps styleTextProps;

  TextStyleEntry(PlaceholderInfo placeholderInfo) {
    this.placeholderInfo = placeholderInfo;
  }

  public PlaceholderInfo getPlaceholderInfo() {
    return placeholderInfo;
  }

  public TextCharsAtom getTextChars() {
    return textChars;
  }

  public TextBytesAtom getTextBytes() {
    return textBytes;
  }

  public StyleTextProps getStyleTextProps() {
    return styleTextProps;
  }
}
