/*
 * Lists the placeholder arrangements a .ppt slide can declare, stored on a SlideLayout through
 * setLayout.
 */
package com.lanrobex.office.powerpoint.model.slides;

/**
 * How a .ppt slide lays out its placeholders (SlideLayoutType of its SlideAtom).
 */
public enum SlideLayoutType {
    Title, Text, MasterTitle, TitleOnly, TwoColumns, TwoRows, ColumnTwoRows, TwoRowsColumn, TwoColumnsRow,
    FourObjects, BigObject, Blank, VerticalTitleBody, VerticalTwoRows
}
