package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.type.TabAlignment;

import java.io.Serializable;

/**
 * One tab stop: its position in master units and its alignment.
 */
public final class TabStopValue implements Serializable {
    private final short position;
    private final TabAlignment alignment;

    public TabStopValue(short position, TabAlignment alignment) {
        this.position = position;
        this.alignment = alignment;
    }

    public short getPosition() {
        return position;
    }

    public TabAlignment getAlignment() {
        return alignment;
    }
}
