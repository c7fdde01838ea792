/*
 * Filters directory listings for OfficeLocalFile, accepting a file only if it is not hidden and
 * its name does not begin with a backslash followed by a dot.
 */
package com.lanrobex.office.explorer.panel;

import java.io.File;
import java.io.FileFilter;

final class VisibleFileFilter implements FileFilter {
    final OfficeLocalFile activity;

    VisibleFileFilter(OfficeLocalFile paramOfficeLocalFile) {
        this.activity = paramOfficeLocalFile;
    }

    @Override
    public final boolean accept(File paramFile) {
        if ((!paramFile.isHidden()) && (((paramFile.isDirectory()) && (!paramFile.getName().startsWith("\\."))) || (!paramFile.getName().startsWith("\\.")))) {
            return true;
        }
        return false;
    }
}
