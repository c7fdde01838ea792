/*
 * Keeps a table's layout in the property ranges it inherits from TextShapeModel. Each get*Tree
 * method returns one of those ranges by kind. The table-wide properties live in a separate
 * PropertyList.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.attributes.types.PropertyKind;
import com.lanrobex.office.powerpoint.cache.PositionalList;
import com.lanrobex.office.powerpoint.model.drawing.RowSource;
import com.lanrobex.office.powerpoint.model.drawing.TableSource;
import com.lanrobex.office.powerpoint.property.PropertyList;
import com.lanrobex.office.powerpoint.property.group.GeometryModel;

/**
 * A table: its cells' text one after the other, row by row, with a TableProperties range over
 * all of it, a TableRowProperties range per row (RowProperties keys) and a TableCellProperties
 * range per cell (CellProperties keys). A merged cell is one cell whose span (key 503) covers the
 * grid places of the others. The table's own properties (TableData keys) are its table data.
 */
public class TableModel extends TextShapeModel implements TableSource, RowSource {
    /**
     * Lives apart from the ranges, so table-wide keys never mix with the per-row or per-cell
     * entries.
     */
    private final PropertyList tableData = new PropertyList();

    public TableModel(GeometryModel geometryData) {
        super(geometryData);
    }

    public PropertyList getTableData() {
        return tableData;
    }

    public PositionalList getCellTree() {
        return getPropertyList(PropertyKind.TableCellProperties);
    }

    public PositionalList getContentTree() {
        // The content tree is the character property range, the same one RunCursor reads through
        // getProperties.
        return getPropertyList(PropertyKind.CharacterProperties);
    }

    public PositionalList getRowTree() {
        return getPropertyList(PropertyKind.TableRowProperties);
    }

    public PositionalList getSpanTree() {
        // The whole-table range is the TableProperties kind, returned under the name span tree.
        return getPropertyList(PropertyKind.TableProperties);
    }

    public PositionalList getParagraphTree() {
        return getPropertyList(PropertyKind.ParagraphProperties);
    }
}
