/*
 * Holds one indent level's style from a text master style atom: its level number, paragraph
 * properties and character properties. ColorList sets all three once, and they never change.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

/**
 * TextMasterStyleLevel: the paragraph and character properties of one indent level.
 */
public class ColorEntry {

  private final int level;
  private final ParagraphPropertySet paragraphProperties;
  private final PropertySet characterProperties;

  public ColorEntry(int level, ParagraphPropertySet paragraphProperties,
      PropertySet characterProperties) {
    this.level = level;
    this.paragraphProperties = paragraphProperties;
    this.characterProperties = characterProperties;
  }

  /**
   * The level field, given only in styles of type 5 and above; otherwise the entry's position.
   */
  public int getLevel() {
    return level;
  }

  public ParagraphPropertySet getParagraphProperties() {
    return paragraphProperties;
  }

  public PropertySet getCharacterProperties() {
    return characterProperties;
  }
}
