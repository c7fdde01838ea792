/*
 * Immutable pair of a signed position and an unsigned type, built by TabStops from each four-byte
 * entry.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

/**
 * TabStop: position in master units and type (0 left, 1 centre, 2 right, 3 decimal).
 */
public class TabStop {

  private final short position;
  private final int type;

  public TabStop(short position, int type) {
    this.position = position;
    this.type = type;
  }

  public short getPosition() {
    return position;
  }

  public int getType() {
    return type;
  }
}
