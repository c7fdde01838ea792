/*
 * File-list adapter whose star checkbox on each file row gets a BrowseFileListener, so toggling a
 * star updates the starred set and then reloads the hosting activity's list.
 */
package com.lanrobex.office.explorer.adapter;

import android.content.Context;
import android.widget.CheckBox;

import java.util.List;

public final class BrowseFileAdapter extends FileListAdapter
{

	public BrowseFileAdapter(final Context context, final List files)
	{
		super(context, files);
	}

	@Override
	protected final void bindCheckBox(final CheckBox checkBox, final int position)
	{
		checkBox.setOnCheckedChangeListener(new BrowseFileListener(this, position));
	}
}
