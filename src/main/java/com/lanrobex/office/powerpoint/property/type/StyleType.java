/*
 * Three font pitch values: default, fixed width or variable width.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * The pitch of a font.
 */
public enum StyleType {
    DEFAULT, FIXED, VARIABLE
}
