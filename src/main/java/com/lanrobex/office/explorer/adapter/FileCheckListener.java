/*
 * Copies a file row's checkbox state into the adapter's shared checked array at the row's
 * position, where getCheckedItems later reads it.
 */
package com.lanrobex.office.explorer.adapter;

import android.widget.CompoundButton;

/***
 * 该类主要用于保存文件 CheckBox 选中的状态。
 */
final class FileCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FileListAdapter adapter;
    final int position;

    FileCheckListener(FileListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // position must be below checked.length, so resetChecked has to run whenever the file list
        // changes size.
        adapter.checked[position] = isChecked;
    }

}
