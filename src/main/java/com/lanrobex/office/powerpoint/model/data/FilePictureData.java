/*
 * Picture backed by a file: its type is stored as given, and every stream opens the file afresh.
 */
package com.lanrobex.office.powerpoint.model.data;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.PictureData;
import com.lanrobex.office.powerpoint.model.PictureType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picture whose bytes the extractor wrote to a temp file.
 */
public final class FilePictureData extends PictureData {
    private final File file;
    private final PictureType type;

    /**
     * context is not stored or used.
     */
    public FilePictureData(PPTContext context, File file, PictureType type) {
        this.file = file;
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    @Override
    public PictureType getType() {
        return type;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // A new stream per call, which the caller must close; a missing file throws
        // FileNotFoundException, an IOException.
        return new FileInputStream(file);
    }
}
