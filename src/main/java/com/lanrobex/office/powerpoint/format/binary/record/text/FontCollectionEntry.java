package com.lanrobex.office.powerpoint.format.binary.record.text;

/**
 * FontCollectionEntry: a font and its optional embedded faces (regular, bold, italic,
 * bold-italic), each null when absent.
 */
public class FontCollectionEntry {

  private final FontEntityAtom styleSheet;
  private final FontEmbedData[] faces = new FontEmbedData[4];

  FontCollectionEntry(FontEntityAtom styleSheet) {
    this.styleSheet = styleSheet;
  }

  void add(FontEmbedData face) {
    if (face.getInstance() < faces.length) {
      faces[face.getInstance()] = face;
    }
  }

  public FontEntityAtom getStyleSheet() {
    return styleSheet;
  }

  public FontEmbedData getParagraphStyle() {
    return faces[0];
  }

  public FontEmbedData getCharacterStyle() {
    return faces[1];
  }

  public FontEmbedData getBulletStyle() {
    return faces[2];
  }

  public FontEmbedData getTabStyle() {
    return faces[3];
  }
}
