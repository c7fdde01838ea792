/*
 * Holds an immutable pair: a character count and the property set that applies to those
 * characters.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

/**
 * TextCFRun: the character properties of the next length characters.
 */
public class CharacterRun {

  private final int length;
  private final PropertySet properties;

  public CharacterRun(int length, PropertySet properties) {
    this.length = length;
    this.properties = properties;
  }

  public int getLength() {
    return length;
  }

  public PropertySet getProperties() {
    return properties;
  }
}
