/*
 * Gives typed access to the kinsoku settings: the level atom, found by type, and two string atoms
 * told apart by instance, 0 for the leading characters and 1 for the following ones.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;

/**
 * KinsokuContainer (0x0FC8): the East Asian line-breaking level and its leading and following
 * characters.
 */
public class KinsokuContainer extends ContainerRecord {

  public static final int TYPE = 4040;

  public KinsokuContainer(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
  }

  public KinsokuAtom getColorEntry() {
    return (KinsokuAtom) find(KinsokuAtom.TYPE);
  }

  /**
   * KinsokuLeadingAtom, or null.
   */
  public CString getPrimaryText() {
    return (CString) find(CString.TYPE, 0);
  }

  /**
   * KinsokuFollowingAtom, or null.
   */
  public CString getSecondaryText() {
    return (CString) find(CString.TYPE, 1);
  }
}
