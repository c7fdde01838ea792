/*
 * Gives typed access to a SlideContainer's SlideAtom, its drawing and its own colour scheme
 * (instance 1), each looked up among the parsed children on every call.
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;

/**
 * SlideContainer (0x03EE): a slide, or a title master in the master list.
 */
public class SlideRecord extends ContainerRecord {

  public static final int TYPE = 1006;

  public SlideRecord(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
  }

  public SlideAtom getSlideAtom() {
    return (SlideAtom) find(SlideAtom.TYPE);
  }

  public ShapeInfo getShapeInfo() {
    return (ShapeInfo) find(ShapeInfo.TYPE);
  }

  /**
   * The slide's own colour scheme (instance 1), or null.
   */
  public ColorSchemeRecord getColorScheme() {
    return (ColorSchemeRecord) find(ColorSchemeRecord.TYPE, 1);
  }
}
