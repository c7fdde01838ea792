/*
 * Gives typed access to a main master's children: its drawing, the colour scheme stored as
 * instance 1, and three text master style atoms chosen by instance. The instances used are 0 for
 * title, 1 for body and 4 for other, as listed for ColorList. The remaining style types are not
 * exposed here.
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.text.ColorList;

/**
 * MainMasterContainer (0x03F8): a main master with its drawing, colour scheme and text master
 * styles.
 */
public class MasterRecord extends ContainerRecord {

  public static final int TYPE = 1016;

  public MasterRecord(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
  }

  public ShapeInfo getShapeInfo() {
    return (ShapeInfo) find(ShapeInfo.TYPE);
  }

  /**
   * The master's colour scheme (instance 1), or null.
   */
  public ColorSchemeRecord getColorScheme() {
    return (ColorSchemeRecord) find(ColorSchemeRecord.TYPE, 1);
  }

  public ColorList getTitleStyles() {
    return (ColorList) find(ColorList.TYPE, 0);
  }

  public ColorList getBodyStyles() {
    return (ColorList) find(ColorList.TYPE, 1);
  }

  public ColorList getOtherStyles() {
    return (ColorList) find(ColorList.TYPE, 4);
  }
}
