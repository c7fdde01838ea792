/*
 * Wraps one font's record tree. getKey returns the value stored under key 1701, the font's name,
 * for registering the entry.
 */
package com.lanrobex.office.powerpoint.model.slide;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.record.RecordTree;

/**
 * One font of the document's font list, registered under its name (key 1701).
 */
public final class FontEntry {
    private final RecordTree properties;

    public FontEntry(PPTContext context, RecordTree properties) {
        this.properties = properties;
    }

    public Object getKey() {
        return properties.get(1701);
    }
}
