/*
 * Three modes in which a slide show can run.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * How a slide show runs.
 */
public enum ShowType {
    Present, Browse, Kiosk
}
