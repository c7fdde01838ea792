/*
 * Gives typed access to the OfficeArt drawing-group container held inside the PowerPoint
 * DrawingGroupContainer, found by the OfficeArt type DGG_CONTAINER.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document;

import com.lanrobex.office.drawing.art.records.OfficeArtContainer;
import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;

/**
 * DrawingGroupContainer (0x040B): holds the OfficeArtDggContainer with the blip store.
 */
public class DrawingGroup extends ContainerRecord {

  public static final int TYPE = 1035;

  public DrawingGroup(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
  }

  public OfficeArtContainer getContainer() {
    return (OfficeArtContainer) find(OfficeArtContainer.DGG_CONTAINER);
  }
}
