/*
 * Five vertical alignments of characters within a line, one of them an automatic choice.
 */
package com.lanrobex.office.powerpoint.property.types;

/**
 * How the characters of a line align vertically (fontAlign).
 */
public enum FontAlignment {
    Automatic, Top, Center, Baseline, Bottom
}
