/*
 * File-list adapter whose star checkbox on each file row gets a SelectionFileListener, so toggling
 * it only updates the starred set and leaves the activity list as it is.
 */
package com.lanrobex.office.explorer.adapter;

import android.content.Context;
import android.widget.CheckBox;

import java.util.List;

public final class SelectionFileAdapter extends FileListAdapter
{
	public SelectionFileAdapter(final Context context, final List files)
	{
		super(context, files);
	}

	@Override
	protected final void bindCheckBox(final CheckBox checkBox, final int position)
	{
		checkBox.setOnCheckedChangeListener(new SelectionFileListener(this, position));
	}
}
