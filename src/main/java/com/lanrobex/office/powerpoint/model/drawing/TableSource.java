package com.lanrobex.office.powerpoint.model.drawing;

/**
 * The text of a table: one TableProperties range over it, a TableRowProperties range per row and a
 * TableCellProperties range per cell, each cell ending with its last paragraph.
 */
public interface TableSource extends TextSource {
}
