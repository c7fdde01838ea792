/*
 * Pairs a theme's major and minor font collections, both null until set.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

/**
 * a:fontScheme.
 */
public final class FontScheme {
    public FontCollection majorFont;
    public FontCollection minorFont;
}
