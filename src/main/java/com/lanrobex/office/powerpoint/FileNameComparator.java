package com.lanrobex.office.powerpoint;

import java.util.Comparator;

/**
 * Orders file names alphabetically, ignoring case.
 */
final class FileNameComparator implements Comparator<String> {
    final FileListAdapter adapter;
    final OliveWord4AndroidActivity activity;

    FileNameComparator(FileListAdapter adapter, OliveWord4AndroidActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public int compare(String a, String b) {
        return a.compareToIgnoreCase(b);
    }
}
