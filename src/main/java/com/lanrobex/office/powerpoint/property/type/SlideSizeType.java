/*
 * Named slide size presets, with Custom for sizes that match none of them.
 */
package com.lanrobex.office.powerpoint.property.type;

/**
 * What the slide size was chosen for (SlideSizeEnum).
 */
public enum SlideSizeType {
    OnScreen, Letter, A4, Film35mm, Overhead, Banner, Custom
}
