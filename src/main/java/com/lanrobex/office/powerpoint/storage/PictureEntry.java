/*
 * Pairs a file that holds a picture's bytes with its picture type, both fixed at construction. The
 * class neither reads nor deletes the file.
 */
package com.lanrobex.office.powerpoint.storage;

import com.lanrobex.office.powerpoint.model.PictureType;

import java.io.File;

/**
 * A picture of the store: the temp file that holds its bytes and its type.
 */
public final class PictureEntry {
    private final File data;
    private final PictureType type;

    public PictureEntry(File data, PictureType type) {
        this.data = data;
        this.type = type;
    }

    public File getData() {
        return data;
    }

    public PictureType getType() {
        return type;
    }
}
