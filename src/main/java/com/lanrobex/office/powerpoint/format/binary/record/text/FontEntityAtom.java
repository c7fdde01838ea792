/*
 * Decodes a FontEntityAtom: a face name of up to 32 UTF-16 units, then four single-byte fields at
 * body offsets 64 to 67. The getters return those bytes raw or split into bit fields. The font
 * index comes from the record instance, not from the body.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

import java.nio.charset.StandardCharsets;

/**
 * FontEntityAtom (0x0FB7): one font of the document; its instance is the font index that text
 * properties refer to.
 */
public class FontEntityAtom extends Record {

  private String name;
  private int charSet;
  private int embedFlags;
  private int typeFlags;
  private int pitchAndFamily;

  public FontEntityAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    int pos = offset + HEADER_SIZE;
    // lfFaceName: 32 UTF-16 units, ended by the first NUL
    int chars = 0;
    // A unit ends the name only when both of its bytes are zero. Example: "Arial" followed by a
    // NUL gives chars = 5 and a 10-byte decode. Without a NUL, the scan stops at 32 units, the
    // whole 64-byte field.
    while (chars < 32 && (data[pos + chars * 2] != 0 || data[pos + chars * 2 + 1] != 0)) {
      chars++;
    }
    name = new String(data, pos, chars * 2, StandardCharsets.UTF_16LE);
    // The name field is always 64 bytes long, however short the name, so the bytes after it sit at
    // fixed offsets.
    charSet = data[pos + 64] & 0xFF;
    embedFlags = data[pos + 65] & 0xFF;
    typeFlags = data[pos + 66] & 0xFF;
    pitchAndFamily = data[pos + 67] & 0xFF;
  }

  public String getName() {
    return name;
  }

  /**
   * lfCharSet.
   */
  public int getParentId() {
    return charSet;
  }

  /**
   * The pitch of lfPitchAndFamily: 0 default, 1 fixed, 2 variable.
   */
  public short getType() {
    // Takes the low nibble. Example: pitchAndFamily 0x22 gives 2 here and also 2 from
    // getOutlineLevel.
    return (short) (pitchAndFamily & 0x0F);
  }

  /**
   * The family of lfPitchAndFamily: 0 don't care, 1 roman, 2 swiss, 3 modern, 4 script,
   * 5 decorative.
   */
  public int getOutlineLevel() {
    // Takes the high nibble. pitchAndFamily was masked to one byte, so the result is 0 to 15.
    return pitchAndFamily >> 4;
  }

  /**
   * fNoFontSubstitution.
   */
  public boolean isHidden() {
    // Tests bit 0x08 of the byte at body offset 66.
    return (typeFlags & 0x08) != 0;
  }

  /**
   * fEmbedSubsetted: the font is embedded as a subset.
   */
  public boolean isEmbedSubsetted() {
    // Tests bit 0x01 of the byte at body offset 65.
    return (embedFlags & 0x01) != 0;
  }

  /**
   * The font index.
   */
  public int getId() {
    return getInstance();
  }
}
