package com.lanrobex.office.powerpoint.attributes.values;

import com.lanrobex.office.powerpoint.property.type.PlaceholderType;

/**
 * What a placeholder shape stands for (p:ph): its type and its index, which may be null.
 */
public final class PlaceholderInfo {
    private final PlaceholderType type;
    private final Integer index;

    public PlaceholderInfo(PlaceholderType type, Integer index) {
        this.type = type;
        this.index = index;
    }

    public PlaceholderType getType() {
        return type;
    }

    public Integer getIndex() {
        return index;
    }
}
