/*
 * Pairs a script tag with the typeface to use for that script.
 */
package com.lanrobex.office.powerpoint.schema.drawing.main;

/**
 * a:font of a font collection.
 */
public final class SupplementalFont {
    public String script;
    public String typeface;
}
