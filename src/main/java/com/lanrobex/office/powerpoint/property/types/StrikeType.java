/*
 * Two strikethrough states: none, or a single line.
 */
package com.lanrobex.office.powerpoint.property.types;

/**
 * Strikethrough of a run (key 113).
 */
public enum StrikeType {
    None, Single
}
