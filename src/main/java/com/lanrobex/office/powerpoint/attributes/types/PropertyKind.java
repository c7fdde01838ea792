/*
 * Enum naming the five property-range kinds; callers pass one to select a list.
 */
package com.lanrobex.office.powerpoint.attributes.types;

/**
 * The kinds of ranges a text model holds, each in its own PositionalList.
 */
public enum PropertyKind {
    CharacterProperties, ParagraphProperties, TableProperties, TableRowProperties, TableCellProperties
}
