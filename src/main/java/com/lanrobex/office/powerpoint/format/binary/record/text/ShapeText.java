/*
 * Wraps a container of text records for one shape and finds each child record by its type number,
 * casting it to the matching class. The shape's own type and its text anchor come from the
 * enclosing drawing container, which must be supplied through setShape; until then both getters
 * return 0.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

import com.lanrobex.office.drawing.art.records.OfficeArtContainer;
import com.lanrobex.office.drawing.art.records.ShapeAtom;
import com.lanrobex.office.drawing.art.records.ShapeProperties;
import com.lanrobex.office.powerpoint.format.binary.record.base.ContainerRecord;

/**
 * OfficeArtClientTextbox (0xF00D): the text atoms of one shape. Each getter gives null when the
 * atom is absent.
 */
public class ShapeText extends ContainerRecord {

  public static final int TYPE = 0xF00D;

  /**
   * Stays null until setShape is called.
   */
  private OfficeArtContainer shape;

  public ShapeText(byte[] data, int offset, int maxLength) {
    super(data, offset, maxLength);
  }

  /**
   * Set by the shape container that holds this text box.
   */
  public void setShape(OfficeArtContainer shape) {
    this.shape = shape;
  }

  /**
   * The MSOSPT type of the shape that holds the text, 0 when unknown.
   */
  public int getShapeType() {
    // Gives 0 when no shape is attached or the shape has no ShapeAtom.
    ShapeAtom atom = shape == null ? null : shape.getShape();
    return atom == null ? 0 : atom.getShapeType();
  }

  /**
   * The shape's anchorText property (0 top ... 9 bottom centred baseline), 0 when not given.
   */
  public int getTextAnchor() {
    ShapeProperties props = shape == null ? null : shape.getProperties();
    // Reads property id 0x0087 with a default of 0; 0 is also returned when the shape has no
    // property table.
    return props == null ? 0 : props.getValue(0x0087, 0);
  }

  public OutlineTextRefAtom getOutlineTextRef() {
    return (OutlineTextRefAtom) find(OutlineTextRefAtom.TYPE);
  }

  public PlaceholderInfo getPlaceholderInfo() {
    return (PlaceholderInfo) find(PlaceholderInfo.TYPE);
  }

  public TextCharsAtom getTextChars() {
    return (TextCharsAtom) find(TextCharsAtom.TYPE);
  }

  public TextBytesAtom getTextBytes() {
    return (TextBytesAtom) find(TextBytesAtom.TYPE);
  }

  public StyleTextProps getStyleTextProps() {
    return (StyleTextProps) find(StyleTextProps.TYPE);
  }

  public LevelRunList getLevelRuns() {
    return (LevelRunList) find(LevelRunList.TYPE);
  }
}
