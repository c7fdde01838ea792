package com.lanrobex.office.powerpoint.property.types;

/**
 * How a run is underlined.
 */
public enum LineType {
    NONE, SINGLE
}
