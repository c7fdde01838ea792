/*
 * Handles a star checkbox toggle for one row of a BrowseFileAdapter. The row's File is looked up
 * by its stored position when the toggle happens, then added to or removed from the starred set
 * through FileHelper, and the list is reloaded.
 */
package com.lanrobex.office.explorer.adapter;

import android.widget.CompoundButton;

import com.lanrobex.office.explorer.FileHelper;
import com.lanrobex.office.explorer.panel.BaseActivity;

import java.io.File;

final class BrowseFileListener implements CompoundButton.OnCheckedChangeListener {
    final BrowseFileAdapter adapter;
    final int position;

    BrowseFileListener(BrowseFileAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    /***
     * Updates the starred state of the file and refreshes the activity's file list.
     */
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked)
        {
            FileHelper.addStarredFile((File) adapter.files.get(position));
        } else
        {
            FileHelper.removeStarredFile((File) adapter.files.get(position));
        }
        ((BaseActivity) adapter.context).reloadList();
    }

}
