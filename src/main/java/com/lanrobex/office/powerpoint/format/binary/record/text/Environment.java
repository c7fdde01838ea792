/*
 * Gives typed access to the document's text settings: the font collection, the kinsoku settings
 * and the text master style atom. Each is found among the parsed children by record type alone.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;

/**
 * DocumentTextInfoContainer (0x03F2): fonts, kinsoku settings and the default text styles.
 */
public class Environment extends ContainerRecord {

  public static final int TYPE = 1010;

  public Environment(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
  }

  public FontCollectionContainer getFontCollection() {
    return (FontCollectionContainer) find(FontCollectionContainer.TYPE);
  }

  public KinsokuContainer getKinsoku() {
    return (KinsokuContainer) find(KinsokuContainer.TYPE);
  }

  /**
   * The default text master style (TextMasterStyleAtom, type "other"), or null.
   */
  public ColorList getDefaultLevels() {
    // Selects by type only, with no instance argument, unlike the style getters in MasterRecord.
    return (ColorList) find(ColorList.TYPE);
  }
}
