/*
 * Container record for the OfficeArt drawing tree, with lookups for the children a renderer needs:
 * the blip store of a drawing group, the background shape of a drawing, and the FSP and property
 * table of a shape. On construction, a shape container hands itself to every ShapeText child, so
 * text can reach its shape.
 */
package com.lanrobex.office.drawing.art.records;

import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.text.ShapeText;

/**
 * An OfficeArt container: drawing group (0xF000), blip store (0xF001), drawing (0xF002), group
 * (0xF003) or shape (0xF004).
 */
public class OfficeArtContainer extends ContainerRecord {

  public static final int DGG_CONTAINER = 0xF000;
  public static final int BSTORE_CONTAINER = 0xF001;
  public static final int DG_CONTAINER = 0xF002;
  public static final int SPGR_CONTAINER = 0xF003;
  public static final int SP_CONTAINER = 0xF004;

  public OfficeArtContainer(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
    // Only direct children of shape containers are linked; the loop relies on super having read
    // the children already.
    if (getRecordType() == SP_CONTAINER) {
      for (Record child : getChildren()) {
        if (child instanceof ShapeText) {
          ((ShapeText) child).setShape(this);
        }
      }
    }
  }

  /**
   * Of the drawing group: the blip store, whose children are the BlipStoreEntry file blocks.
   */
  public OfficeArtContainer getBlipStore() {
    return (OfficeArtContainer) find(BSTORE_CONTAINER);
  }

  /**
   * Of a drawing: its background shape, or null.
   */
  public OfficeArtContainer getBackground() {
    // Scans direct children in order and returns the first shape whose FSP has the background
    // flag; shapes inside groups are not searched.
    for (Record child : getChildren()) {
      if (child.getRecordType() == SP_CONTAINER) {
        // Assumes every child of type 0xF004 was built as an OfficeArtContainer.
        ShapeAtom shape = ((OfficeArtContainer) child).getShape();
        if (shape != null && shape.isBackground()) {
          return (OfficeArtContainer) child;
        }
      }
    }
    return null;
  }

  /**
   * Of a shape: its OfficeArtFSP, or null.
   */
  public ShapeAtom getShape() {
    return (ShapeAtom) find(ShapeAtom.TYPE);
  }

  /**
   * Of a shape: its primary property table, or null.
   */
  public ShapeProperties getProperties() {
    return (ShapeProperties) find(ShapeProperties.TYPE);
  }
}
