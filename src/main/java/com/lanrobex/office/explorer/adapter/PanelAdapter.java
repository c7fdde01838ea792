/*
 * Feeds a fixed four-row menu list: recent files, starred files, local files and update check.
 * Each row has an icon, a title and a description, all loaded once in the constructor. Rows are
 * inflated once and reused through a PanelViewHolder stored as the view tag, so a reused row only
 * rebinds its three views.
 */
package com.lanrobex.office.explorer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.office.powerpoint.R;

public final class PanelAdapter extends BaseAdapter
{

	/**
	 * Sizes the three parallel arrays and is the row count reported to the list; adding a row
	 * means raising it and filling every array at the new index.
	 */
	private final int rowCount = 4;
	private Context context = null;
	private LayoutInflater inflater;
	private int[] icons = new int[rowCount];
	private String[] titles = new String[rowCount];
	private String[] descriptions = new String[rowCount];

	public PanelAdapter(final Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		// Index i in icons, titles and descriptions belongs to the same row, so the order here
		// fixes the on-screen order.
		descriptions[0] = this.context.getString(R.string.office_panel_desc_recent);
		descriptions[1] = this.context.getString(R.string.office_panel_desc_star);
		descriptions[2] = this.context.getString(R.string.office_panel_desc_local);
		descriptions[3] = this.context.getString(R.string.checking_update);

		titles[0] = this.context.getString(R.string.office_panel_recent_file);
		titles[1] = this.context.getString(R.string.office_panel_star_file);
		titles[2] = this.context.getString(R.string.office_panel_local_file);
		titles[3] = this.context.getString(R.string.check_update);

		icons[0] = R.drawable.public_panel_icon_recent;
		icons[1] = R.drawable.public_panel_icon_star;
		icons[2] = R.drawable.public_panel_icon_local;
		icons[3] = R.drawable.public_panel_icon_update;
	}

	public final int getCount()
	{
		return rowCount;
	}

	/**
	 * Returns the row's title string; for example, position 1 gives the starred-files title.
	 */
	public final Object getItem(int position)
	{
		return this.titles[position];
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		PanelViewHolder holder;
		if (convertView == null)
		{
			holder = new PanelViewHolder(this);
			convertView = this.inflater.inflate(R.layout.public_office_list_row, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.office_list_icon);
			holder.title = (TextView) convertView.findViewById(R.id.office_list_title);
			holder.detail = (TextView) convertView.findViewById(R.id.office_list_detail);
			convertView.setTag(holder);
		} else
		{
			holder = (PanelViewHolder) convertView.getTag();
		}

		holder.icon.setImageResource(this.icons[position]);
		holder.title.setText(this.titles[position]);
		holder.detail.setText(this.descriptions[position]);
		return convertView;
	}

}
