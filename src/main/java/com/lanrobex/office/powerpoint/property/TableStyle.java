/*
 * Maps each table part to a PropertyList of cell properties. TableCellLayout reads the parts from
 * last to first, so later parts take precedence.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.model.LineStyleInfo;

import java.util.EnumMap;

/**
 * A table style: for each part of a table the cell fill (key 502) and cell border (key 508, a
 * LineStyleInfo) it gives. DEFAULT draws thin black borders and no fill.
 */
public final class TableStyle {
    public static final TableStyle DEFAULT = new TableStyle();

    static {
        // DEFAULT is filled here, after its constructor has run. Only the whole-table part is set:
        // a 12700 EMU (one point) solid black border, with no fill entry.
        PropertyList whole = new PropertyList();
        whole.set(508, new LineStyleInfo(new SolidFill(ColorValue.of(0x000000)), 12700L, null, null, null, null));
        DEFAULT.put(Part.WholeTable, whole);
    }

    /**
     * The parts of a table a style dresses; a later part overrides an earlier one.
     */
    public enum Part {
        /**
         * Declaration order sets precedence, because TableCellLayout walks values() backwards.
         * Inserting or reordering a part changes which part wins.
         */
        WholeTable, BandRow, FirstRow
    }

    private final EnumMap<Part, PropertyList> parts = new EnumMap<Part, PropertyList>(Part.class);

    public void put(Part part, PropertyList properties) {
        parts.put(part, properties);
    }

    /**
     * Null when the style does not dress the part.
     */
    public PropertyList get(Part part) {
        return parts.get(part);
    }
}
