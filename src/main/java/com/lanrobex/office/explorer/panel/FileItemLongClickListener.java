/*
 * Handles a long press on a row of a BaseActivity's file list. In multi-select mode it toggles the
 * row's checkbox. Otherwise it opens a choice dialog: directories get the folder item array with
 * FolderLongClickListener, and files get the file item array with FileLongClickListener, each
 * given this listener and the pressed File.
 */
package com.lanrobex.office.explorer.panel;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.lanrobex.office.powerpoint.R;

import java.io.File;

final class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BaseActivity activity;

    FileItemLongClickListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        File localFile1 = (File) paramAdapterView.getItemAtPosition(paramInt);
        // Recorded on the activity before any branch, so it holds the pressed item even when the
        // press only toggles a checkbox.
        this.activity.selectedFile = localFile1;
        CheckBox localCheckBox = null;
        if (this.activity.multiSelect) {
            if (localFile1.isDirectory())
                localCheckBox = (CheckBox) paramView.findViewById(R.id.folder_checkbox);
            else
                localCheckBox = (CheckBox) paramView.findViewById(R.id.file_checkbox);
            localCheckBox.toggle();
        } else if (localFile1.isDirectory()) {
                AlertDialog.Builder localBuilder1 = new AlertDialog.Builder(this.activity);
                localBuilder1.setItems(R.array.array_folder_item_long_click, new FolderLongClickListener(this, localFile1)).show();
        } else {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
            localBuilder.setItems(R.array.array_file_item_long_click, new FileLongClickListener(this, localFile1)).show();
        }
        // Returning true marks the long press as consumed, so the list does not also deliver a
        // normal item click.
        return true;
    }
}
