/*
 * Holds an immutable pair: an indent level and the cumulative end offset of the run it applies to.
 */
package com.lanrobex.office.powerpoint.format.binary.record.text;

/**
 * MasterTextPropRun: an indent level and the offset at which its run ends.
 */
public class LevelRun {

  private final int position;
  private final int level;

  public LevelRun(int position, int level) {
    this.position = position;
    this.level = level;
  }

  /**
   * The end of the run: the counts of this and all earlier runs added up.
   */
  public int getPosition() {
    // Example: runs of 10 and then 5 characters have positions 10 and 15, so each run covers from
    // the previous position up to its own.
    return position;
  }

  public int getLevel() {
    return level;
  }
}
