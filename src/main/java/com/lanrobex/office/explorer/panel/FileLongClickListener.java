/*
 * Carries out the option picked in the file long-press menu, mapping the chosen index to an action
 * on the activity reached through the parent FileItemLongClickListener.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

import java.io.File;

final class FileLongClickListener implements DialogInterface.OnClickListener {
    final FileItemLongClickListener parent;
    final File file;

    FileLongClickListener(FileItemLongClickListener paramFileItemLongClickListener, File paramFile) {
        this.parent = paramFileItemLongClickListener;
        this.file = paramFile;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Indexes 0 to 4 must follow the order of entries in the file item array; any other index
        // does nothing. Only case 0 passes the stored file, while the others act through the
        // activity.
        switch (paramInt) {
            case 0:
                this.parent.activity.openFile(this.file);
                break;
            case 1:
                this.parent.activity.showDeleteConfirm();
                break;
            case 2:
                this.parent.activity.actOnSingleFile(2);
                break;
            case 3:
                this.parent.activity.showDialog(BaseActivity.DIALOG_FILE_INFO);
                break;
            case 4:
                this.parent.activity.showDialog(BaseActivity.DIALOG_RENAME);
                break;
        }
    }
}
