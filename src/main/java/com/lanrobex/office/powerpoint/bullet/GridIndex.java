/*
 * Mutable int holder, so a method can hand an index back through its argument.
 */
package com.lanrobex.office.powerpoint.bullet;

/**
 * A place in a table's grid that TableView.locate hands back: a row or a column index.
 */
public final class GridIndex {
	public int index;
}
