/*
 * Holds one typeface name, null until set.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

/**
 * a:latin, a:ea or a:cs.
 */
public final class TextFont {
    public String typeface;
}
