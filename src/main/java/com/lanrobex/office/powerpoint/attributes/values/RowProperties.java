/*
 * Reads one table row's properties: load takes the TableRowProperties list at an offset, and
 * getHeight pulls an IntValue from it.
 */
package com.lanrobex.office.powerpoint.attributes.values;

import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.model.drawing.RowSource;
import com.lanrobex.office.powerpoint.property.IntValue;
import com.lanrobex.office.powerpoint.property.PropertyList;

/**
 * The properties of the table row at an offset: its height (key 521, EMU), which its text may
 * exceed.
 */
public final class RowProperties {
    private PropertyList row;

    public void load(RowSource source, int offset) {
        row = source.getProperties(offset, PropertyKind.TableRowProperties);
    }

    public int getHeight() {
        Object value = row != null ? row.getValue(521) : null;
        // Returns 0 when load has not run, the list is missing, or key 521 holds no IntValue.
        return value instanceof IntValue ? ((IntValue) value).getValue() : 0;
    }
}
