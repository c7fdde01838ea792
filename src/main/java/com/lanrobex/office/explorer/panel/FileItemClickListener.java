package com.lanrobex.office.explorer.panel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.lanrobex.office.powerpoint.R;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
    final BaseActivity activity;

    FileItemClickListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    /**
     * Invoked when a file is clicked in the list.
     *
     * @param parent The Adapter associated with this listener.
     * @param view   The View inside the AdapterView that was clicked.
     * @param pos    Position of the clicked item.
     * @param id     The id corresponding to the clicked item.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        File openFile = (File) parent.getItemAtPosition(pos);
        final CheckBox localCheckBox;
        // In check mode a tap toggles the row's checkbox instead of opening. Folder and file rows
        // use different checkbox ids, and the row must contain the one for its type.
        if (this.activity.multiSelect) {
            if (openFile.isDirectory())
                localCheckBox = (CheckBox) view.findViewById(R.id.folder_checkbox);
            else
                localCheckBox = (CheckBox) view.findViewById(R.id.file_checkbox);
            localCheckBox.toggle();
        } else {
            this.activity.openFile(openFile);
        }
    }
}
