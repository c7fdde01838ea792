/*
 * Immutable tab stop made of a position and an alignment; a position of 914400 puts the stop one
 * inch from the text box's left edge.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.type.TabAlignment;

import java.io.Serializable;

/**
 * A tab stop: its position from the text box's left edge in EMU and its alignment.
 */
public final class TabStopValue implements Serializable {
    private final int position;
    private final TabAlignment alignment;

    public TabStopValue(int position, TabAlignment alignment) {
        this.position = position;
        this.alignment = alignment;
    }

    public int getPosition() {
        return position;
    }

    public TabAlignment getAlignment() {
        return alignment;
    }
}
