/*
 * Gives typed access to the OfficeArt drawing inside a PowerPoint DrawingContainer, found by the
 * OfficeArt type DG_CONTAINER.
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.drawing.art.records.OfficeArtContainer;
import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;

/**
 * DrawingContainer (0x040C): the OfficeArt drawing of a slide or master.
 */
public class ShapeInfo extends ContainerRecord {

  public static final int TYPE = 1036;

  public ShapeInfo(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
  }

  /**
   * The OfficeArtDgContainer, or null.
   */
  public OfficeArtContainer getDrawing() {
    return (OfficeArtContainer) find(OfficeArtContainer.DG_CONTAINER);
  }
}
