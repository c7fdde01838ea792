/*
 * Immutable holder that pairs a character count and an indent level with the parsed paragraph
 * properties for those characters; StyleTextProps builds one for each paragraph run it reads.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

/**
 * TextPFRun: the paragraph properties of the next length characters.
 */
public class ParagraphRun {

  private final int length;
  private final short level;
  private final ParagraphPropertySet properties;

  public ParagraphRun(int length, short level, ParagraphPropertySet properties) {
    this.length = length;
    this.level = level;
    this.properties = properties;
  }

  public int getLength() {
    return length;
  }

  public short getLevel() {
    return level;
  }

  public ParagraphPropertySet getProperties() {
    return properties;
  }
}
