/*
 * Posted to the UI thread when a document fails to load: it shows a short file-access toast, then
 * finishes the activity.
 */
package com.lanrobex.office.powerpoint;

import android.widget.Toast;

final class FileAccessFailTask implements Runnable {
    final PowerPointActivity activity;

    FileAccessFailTask(PowerPointActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Toast.makeText(this.activity, R.string.ppt_file_access_fail, Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
