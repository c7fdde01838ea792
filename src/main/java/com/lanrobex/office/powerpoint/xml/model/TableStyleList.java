/*
 * Two-level map: the outer key is a table style id as held in Table.styleId, the inner key a part
 * name such as firstRow, giving the Table.Cell whose fill and borders that part sets.
 */
package com.lanrobex.office.powerpoint.xml.model;

import java.util.HashMap;
import java.util.Map;

/**
 * a:tblStyleLst of the table styles part: for each style id, the a:tcStyle of its wholeTbl, band1H
 * and firstRow parts by element name, each read as a cell's fill and borders.
 */
public final class TableStyleList {
    public final Map<String, Map<String, Table.Cell>> styles = new HashMap<String, Map<String, Table.Cell>>();
}
