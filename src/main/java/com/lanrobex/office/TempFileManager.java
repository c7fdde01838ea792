/*
 * Creates temp files under the provider's directory and records each one, so clearTempFiles can
 * delete them all at session end. Both methods lock the manager, so creating and clearing never
 * interleave.
 */
package com.lanrobex.office;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the temp files of a session in the provider's directory and removes them at its end.
 */
public class TempFileManager {
    private final ITempFileStorageProvider provider;
    private final List<File> files = new ArrayList<>();

    public TempFileManager(ITempFileStorageProvider provider) {
        this.provider = provider;
    }

    public synchronized File createTempFile(String suffix) throws IOException {
        File dir = provider.getTempDirectory();
        // The mkdirs result is ignored; if the directory cannot be made, File.createTempFile
        // throws IOException.
        dir.mkdirs();
        File file = File.createTempFile("ppt", suffix, dir);
        files.add(file);
        return file;
    }

    public synchronized void clearTempFiles() {
        for (File file : files) {
            file.delete();
        }
        files.clear();
    }
}
