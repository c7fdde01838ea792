/*
 * Parses a property table into two maps keyed by property id: the raw value of every entry, and a
 * copy of each complex entry's bytes taken after the table by a cursor moving in table order.
 */
package com.lanrobex.office.drawing.art.records;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.ByteUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * OfficeArtFOPT (0xF00B) and its secondary and tertiary forms (0xF121, 0xF122): a shape's
 * property table. The instance is the number of properties; complex values follow the table in
 * the same order.
 */
public class ShapeProperties extends Record {

  public static final int TYPE = 0xF00B;

  private final Map<Integer, Integer> values = new HashMap<>();
  private final Map<Integer, byte[]> complexData = new HashMap<>();

  public ShapeProperties(byte[] data, int offset, int maxLength) {
    readHeader(data, offset);
    int pos = offset + HEADER_SIZE;
    // Entries are 6 bytes each, a 16-bit id with flags and a 32-bit value.
    int complexPos = pos + getInstance() * 6;
    int end = pos + getLength();
    for (int i = 0; i != getInstance(); i++) {
      int opid = ByteUtils.readShort(data, pos) & 0xFFFF;
      int op = ByteUtils.readInt(data, pos + 2);
      pos += 6;
      // The low 14 bits are the id; the two flag bits above it are stripped.
      int id = opid & 0x3FFF;
      values.put(id, op);
      // fComplex: op is the length of the value stored after the table; some writers count
      // an array's elements alone, not its 6-byte header (nElems, nElemsAlloc, cbElem)
      if ((opid & 0x8000) != 0 && op > 0 && complexPos + op + 6 <= end) {
        int size = ByteUtils.readShort(data, complexPos + 4) & 0xFFFF;
        if ((ByteUtils.readShort(data, complexPos) & 0xFFFF) * (size == 0xFFF0 ? 4 : size) == op) {
          // Example: nElems 4 with cbElem 8 and op 32 becomes 38; cbElem 0xFFF0 counts as 4 bytes.
          op += 6;
        }
      }
      // A value running past the record is not copied and the cursor stays put; values keeps the
      // unadjusted op.
      if ((opid & 0x8000) != 0 && op > 0 && complexPos + op <= end) {
        byte[] bytes = new byte[op];
        System.arraycopy(data, complexPos, bytes, 0, op);
        complexData.put(id, bytes);
        complexPos += op;
      }
    }
  }

  public boolean contains(int id) {
    return values.containsKey(id);
  }

  public int getValue(int id, int defaultValue) {
    Integer value = values.get(id);
    return value == null ? defaultValue : value;
  }

  /**
   * The bytes of a complex property (vertices, segments, names ...), or null.
   */
  public byte[] getComplexData(int id) {
    return complexData.get(id);
  }
}
