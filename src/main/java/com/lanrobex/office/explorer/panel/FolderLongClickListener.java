/*
 * Carries out the option picked in the folder long-press menu: index 0 opens the folder through
 * the activity, and index 1 asks for delete confirmation.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

import java.io.File;

final class FolderLongClickListener implements DialogInterface.OnClickListener {
    final FileItemLongClickListener parent;
    final File file;

    FolderLongClickListener(FileItemLongClickListener paramFileItemLongClickListener, File paramFile) {
        this.parent = paramFileItemLongClickListener;
        this.file = paramFile;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            default:
                return;
            case 0:
                this.parent.activity.openFile(this.file);
                return;
            // Case 1 has an empty body, so control leaves the switch and reaches the confirmation
            // call below; every other index has already returned.
            case 1:
        }
        this.parent.activity.showDeleteConfirm();
    }
}
