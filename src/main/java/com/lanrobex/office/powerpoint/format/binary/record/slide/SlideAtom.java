/*
 * Reads a SlideAtom's layout, master reference and flags at body offsets 0, 12 and 20, skipping
 * the placeholder types and the notes reference between them. followsMasterBackground tests one
 * flag bit, and getFlags returns all the flags raw.
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

/**
 * SlideAtom (0x03EF): layout, master reference and the follow-master flags of a slide or master.
 */
public class SlideAtom extends Record {

  public static final int TYPE = 1007;

  private int layout;
  private int masterId;
  private short flags;

  public SlideAtom(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    int pos = offset + HEADER_SIZE;
    layout = ByteUtils.readInt(data, pos);
    // rgPlaceholderTypes: 8 bytes
    masterId = ByteUtils.readInt(data, pos + 12);
    // notesIdRef: 4 bytes
    flags = ByteUtils.readShort(data, pos + 20);
  }

  /**
   * geom, the SlideLayoutType.
   */
  public int getLayout() {
    return layout;
  }

  /**
   * masterIdRef: the slide id of the master (0 for a main master).
   */
  public int getMasterId() {
    return masterId;
  }

  /**
   * slideFlags: fMasterObjects 0x1, fMasterScheme 0x2, fMasterBackground 0x4.
   */
  public short getFlags() {
    return flags;
  }

  public boolean followsMasterBackground() {
    // Example: flags 0x0005 sets this test and the master-objects bit, but not the master-scheme
    // bit 0x2.
    return (flags & 0x4) != 0;
  }
}
