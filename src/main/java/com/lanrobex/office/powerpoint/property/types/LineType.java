/*
 * Two underline states: none, or a single line.
 */
package com.lanrobex.office.powerpoint.property.types;

/**
 * Underline of a run (key 110).
 */
public enum LineType {
    NONE, SINGLE
}
