/*
 * Click listener for the delete action in the file panel. It reads its BaseActivity's selection
 * state: the long-pressed selectedFile, the multiSelect flag and the list adapter's checked items.
 * With a selection, it asks for delete confirmation; without one, it prompts for a selection and
 * turns check mode on.
 */
package com.lanrobex.office.explorer.panel;

import android.view.View;

import com.lanrobex.office.explorer.adapter.FileListAdapter;

import java.io.File;

final class DeleteClickListener implements View.OnClickListener {
    final BaseActivity activity;

    DeleteClickListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    /**
     * Asks to confirm the action on the current selection, or switches to
     * check mode when nothing is selected yet.
     */
    @Override
    public final void onClick(View view) {
        File openFile;
        // Assumes the list adapter is a FileListAdapter; any other adapter throws
        // ClassCastException here.
        FileListAdapter localFileListAdapter = (FileListAdapter) this.activity.listView.getAdapter();
        // May be null; the condition below checks that before reading its length.
        Object[] selectedFiles = localFileListAdapter.getCheckedItems();
        // Acts when a file was long-pressed or, in check mode, when at least one item is checked.
        // Otherwise it shows dialog 0 and enters check mode.
        if ((this.activity.selectedFile != null) || ((this.activity.multiSelect) && (selectedFiles != null) && (selectedFiles.length != 0))) {
                if (this.activity.multiSelect) {
                    this.activity.showDeleteConfirm();
                } else if (this.activity.selectedFile != null) {
                    openFile = this.activity.selectedFile;
                    File openFileList[] = new File[1];
                    openFileList[0] = openFile;
                }
                this.activity.showDeleteConfirm();
        } else {
            this.activity.showDialog(BaseActivity.DIALOG_DO_SELECT);
            // performClick fires the checkbox button's own listener as if it were tapped. It is
            // skipped when check mode is already on.
            if (!this.activity.multiSelect)
                this.activity.checkboxButton.performClick();
        }
    }
}
