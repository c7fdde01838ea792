/*
 * Splits a packed colour int into its bytes: red in bits 0-7, green in 8-15 and blue in 16-23. The
 * index byte stays in the top 8 bits and is read only through getValue.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

/**
 * ColorIndexStruct: red, green, blue and an index byte (0-7 a scheme colour, 0xFE the RGB value,
 * 0xFF none), read as one little-endian int.
 */
public class ColorIndex {

  private final int value;

  public ColorIndex(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public int getRed() {
    return value & 0xFF;
  }

  public int getGreen() {
    // Masking after the shift discards the sign bits, so a set index byte does not leak into the
    // result. Example: 0xFE0000FF gives red 255, green 0 and blue 0.
    return (value >> 8) & 0xFF;
  }

  public int getBlue() {
    return (value >> 16) & 0xFF;
  }
}
