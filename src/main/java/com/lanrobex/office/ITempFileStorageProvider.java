/*
 * Supplies the directory in which TempFileManager creates its temp files.
 */
package com.lanrobex.office;

import java.io.File;

/**
 * Gives the directory in which temp files are made.
 */
public interface ITempFileStorageProvider {
    File getTempDirectory();
}
