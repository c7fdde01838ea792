/*
 * Holds a font and up to four embedded faces in slots 0 to 3, which FontCollectionContainer fills
 * through add. Each getter returns one slot, which stays null until a face with that instance is
 * added.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

/**
 * FontCollectionEntry: a font and its optional embedded faces (regular, bold, italic,
 * bold-italic), each null when absent.
 */
public class FontCollectionEntry {

  private final FontEntityAtom font;
  private final FontEmbedData[] faces = new FontEmbedData[4];

  FontCollectionEntry(FontEntityAtom font) {
    this.font = font;
  }

  void add(FontEmbedData face) {
    // The face's instance is its slot. An instance of 4 or higher is ignored, and a second face
    // with the same instance replaces the first.
    if (face.getInstance() < faces.length) {
      faces[face.getInstance()] = face;
    }
  }

  public FontEntityAtom getFont() {
    return font;
  }

  /**
   * Returns slot 0, the face whose instance is 0.
   */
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
