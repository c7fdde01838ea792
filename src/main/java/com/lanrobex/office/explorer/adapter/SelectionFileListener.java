/*
 * Star toggle handler for SelectionFileAdapter rows: the File at the stored position is starred or
 * unstarred through FileHelper.
 */
package com.lanrobex.office.explorer.adapter;

import android.widget.CompoundButton;

import com.lanrobex.office.explorer.FileHelper;

import java.io.File;

final class SelectionFileListener implements CompoundButton.OnCheckedChangeListener {
    final SelectionFileAdapter adapter;
    final int position;

    SelectionFileListener(SelectionFileAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Adds the file to or removes it from the starred files.
     */
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // Unlike BrowseFileListener, no list reload follows, so the context is never cast to
        // BaseActivity and the rows shown stay unchanged.
        if (isChecked)
        {
            FileHelper.addStarredFile((File) adapter.files.get(position));
        } else
        {
            FileHelper.removeStarredFile((File) adapter.files.get(position));
        }
    }
}
