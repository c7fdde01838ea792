/*
 * The root of a parsed theme, holding only its theme elements.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

/**
 * a:theme.
 */
public final class ThemeDocument {
    public ThemeElements themeElements;
}
