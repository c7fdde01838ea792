package com.lanrobex.office.powerpoint.property.types;

/**
 * How a run is struck through.
 */
public enum StrikeType {
    None
}
