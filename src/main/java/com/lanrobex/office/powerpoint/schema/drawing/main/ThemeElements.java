/*
 * Gathers a theme's colour, font and format schemes, each null until assigned.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

/**
 * a:themeElements.
 */
public final class ThemeElements {
    public ColorScheme colorScheme;
    public FontScheme fontScheme;
    public FormatScheme formatScheme;
}
