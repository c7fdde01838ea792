package com.lanrobex.office.powerpoint.model.drawing;

/**
 * The rows of a table: the TableRowProperties ranges of its text.
 */
public interface RowSource extends TextSource {
}
