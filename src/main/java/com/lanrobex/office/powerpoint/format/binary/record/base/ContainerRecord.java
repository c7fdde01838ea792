/*
 * Parses a container's body into child records, each built through RecordFactory, and offers
 * lookups by type, or by type and instance, over them. Nested containers are parsed recursively
 * the same way, so a whole tree is built when its top record is.
 */
package com.lanrobex.office.powerpoint.format.binary.record.base;

import java.util.ArrayList;

/**
 * A record whose body is a sequence of records (recVer 0xF). The children are parsed when the
 * container is.
 */
public class ContainerRecord extends Record {

  /**
   * Kept in file order; getChildren returns this list itself, not a copy.
   */
  private final ArrayList<Record> children = new ArrayList<>();

  public ContainerRecord(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    int pos = offset + HEADER_SIZE;
    // The body is cut to the parent's bound: a container at offset 0 claiming length 100 with
    // maxLength 50 gets end = 8 + min(100, 42) = 50.
    int end = pos + Math.min(getLength(), maxLength - HEADER_SIZE);
    // a trailing gap shorter than a header is padding
    while (end - pos >= HEADER_SIZE) {
      // Each child is bounded by what is left of the container, so RecordFactory refuses a child
      // that would overrun it.
      Record child = RecordFactory.create(data, pos, end - pos);
      children.add(child);
      // A total length is at least 8, so the loop always moves forward.
      pos += child.getTotalLength();
    }
  }

  public ArrayList<Record> getChildren() {
    return children;
  }

  /**
   * The first child of the given type, or null.
   */
  public final Record find(int type) {
    for (Record child : children) {
      if (child.getRecordType() == type) {
        return child;
      }
    }
    return null;
  }

  /**
   * The first child of the given type and instance, or null.
   */
  public final Record find(int type, int instance) {
    // Both type and instance must match; the first match in file order wins.
    for (Record child : children) {
      if (child.getRecordType() == type && child.getInstance() == instance) {
        return child;
      }
    }
    return null;
  }
}
