/*
 * Supplies the temp directory as a File under the context's cache directory. Each call returns a
 * new File, and nothing here creates the directory on disk.
 */
package com.lanrobex.office.powerpoint.android;

import android.content.Context;

import com.lanrobex.office.ITempFileStorageProvider;

import java.io.File;

/**
 * Temp files go to the app's cache directory.
 */
public class AndroidTempFileStorageProvider implements ITempFileStorageProvider {
    private final Context context;

    public AndroidTempFileStorageProvider(Context context) {
        this.context = context;
    }

    @Override
    public File getTempDirectory() {
        return new File(context.getCacheDir(), "ppt");
    }
}
