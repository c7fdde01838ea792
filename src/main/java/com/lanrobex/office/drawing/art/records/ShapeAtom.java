/*
 * Reads the shape FSP record and answers its type and the flip and background bits of its flags.
 */
package com.lanrobex.office.drawing.art.records;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * OfficeArtFSP (0xF00A): a shape's id, type (the instance, MSOSPT) and flags.
 */
public class ShapeAtom extends Record {

  public static final int TYPE = 0xF00A;

  private int flags;

  public ShapeAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    // Skips the 4-byte shape id, which is not kept.
    flags = ByteUtils.readInt(data, offset + HEADER_SIZE + 4);
  }

  public int getShapeType() {
    return getInstance();
  }

  public boolean isFlipH() {
    return (flags & 0x40) != 0;
  }

  public boolean isFlipV() {
    return (flags & 0x80) != 0;
  }

  public boolean isBackground() {
    // OfficeArtContainer.getBackground uses this to find a drawing's background shape.
    return (flags & 0x400) != 0;
  }
}
