/*
 * A PropertyList for paragraph keys. Its put delegates to set, so a later put on the same key
 * replaces the earlier value.
 */
package com.lanrobex.office.powerpoint.property;

/**
 * The properties of a paragraph (keys 201-220 in the order of a:pPr: 201 left margin, 202 right
 * margin, 203 level, 204 first-line indent from the left margin, 205 alignment, 206 default tab
 * size, 212 line spacing, 213 space before, 214 space after, 215-218 bullet colour, size, font and
 * kind, 219 tab stops, 220 the run defaults as a ShapeRef to a PropertyList). Lengths in EMU.
 */
public final class Defaults extends PropertyList {

    public void put(int key, Object value) {
        set(key, value);
    }

    /**
     * The tab size where the paragraph gives none, in EMU: one inch.
     */
    public static int getDefaultTabSize() {
        // The value is static and constant, so it never reads key 206 of any instance. Callers
        // must check that key themselves before using this fallback.
        return 914400;
    }
}
