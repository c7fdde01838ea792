/*
 * Supplies the file-name list as plain text rows, one per entry of fileNames, in the order
 * produced by sorting at construction.
 */
package com.lanrobex.office.powerpoint;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;

final class FileListAdapter extends BaseAdapter {

	OliveWord4AndroidActivity activity;
	String[] fileNames;

	public FileListAdapter(OliveWord4AndroidActivity act, String[] fileNames) {
		this.activity = act;
		this.fileNames = fileNames;
		// The sort uses FileNameComparator and changes the caller's array in place, so any other
		// holder of that array sees the sorted order.
		Arrays.sort(fileNames, new FileNameComparator(this, this.activity));
	}

	@Override
	public int getCount() {
		return fileNames.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are provided. The position is the only handle to a row and also serves
		// as its id.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView itemView;
		// A recycled row keeps its text size and only gets new text. A new row is created with
		// size 35 once.
		if (convertView == null) {
			itemView = new TextView(activity);
			itemView.setTextSize(35);
		} else {
			itemView = (TextView) convertView;
		}
		itemView.setText(fileNames[position]);
		return itemView;
	}
}
