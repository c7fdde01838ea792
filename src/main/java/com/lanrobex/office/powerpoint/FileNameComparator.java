/*
 * Case-insensitive String comparator. Its constructor takes an adapter and an activity but keeps
 * neither, so compare depends only on the two names.
 */
package com.lanrobex.office.powerpoint;

import java.util.Comparator;

/**
 * Orders file names alphabetically, ignoring case.
 */
final class FileNameComparator implements Comparator<String> {

    FileNameComparator(FileListAdapter adapter, OliveWord4AndroidActivity activity) {
    }

    @Override
    public int compare(String a, String b) {
        return a.compareToIgnoreCase(b);
    }
}
