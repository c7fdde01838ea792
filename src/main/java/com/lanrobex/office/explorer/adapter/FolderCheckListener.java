package com.lanrobex.office.explorer.adapter;

import android.widget.CompoundButton;

final class FolderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FileListAdapter adapter;
    final int position;

    FolderCheckListener(FileListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // Records the folder row's checkbox state at its position. checked must be non-null and
        // long enough to cover that position.
        adapter.checked[position] = isChecked;
    }

}
