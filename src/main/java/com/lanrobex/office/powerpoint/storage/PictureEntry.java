package com.lanrobex.office.powerpoint.storage;

import java.io.File;

/**
 * A picture of the store: the temp file that holds its bytes and its type.
 */
public final class PictureEntry {
    private final File data;
    private final Object type;

    public PictureEntry(File data, Object type) {
        this.data = data;
        this.type = type;
    }

    public File getData() {
        return data;
    }

    public Object getType() {
        return type;
    }
}
