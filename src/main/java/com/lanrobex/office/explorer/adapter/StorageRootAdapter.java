/*
 * Lists storage root paths, one folder-style row per path string, with the icon and labels picked
 * from keywords in the lowercased path. A path containing "usb" shows a USB icon with its last
 * path segment as the title. A path containing "sdcard" shows the SD card icon with fixed strings.
 * Any other path shows an unknown-device icon with the full path as the title. Each call inflates
 * a fresh row.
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

import java.util.ArrayList;

public final class StorageRootAdapter extends BaseAdapter
{
	Context context = null;
	LayoutInflater inflater;
	/**
	 * Every entry must be a String, since getView casts each one.
	 */
	ArrayList paths;

	public StorageRootAdapter(Context context, final ArrayList pathList)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		paths = pathList;
	}

	public final int getCount()
	{
		return paths.size();
	}

	/**
	 * Always returns null, so callers must map positions to paths themselves.
	 */
	public final Object getItem(int position)
	{
		return null;
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View header;
		String title;
		String path = (String) paths.get(position);
		String lowPath = path.toLowerCase();
		// The usb test runs first, so a path containing both keywords, such as /mnt/sdcard/usb, is
		// shown as a USB device; lowercasing lets "USB" match too.
		if (lowPath.contains("usb"))
		{
			header = inflater.inflate(R.layout.public_office_folder_item, null);
			ImageView folderImg = (ImageView) header.findViewById(R.id.folder_img);
			folderImg.setImageResource(R.drawable.public_panel_icon_external_usb);
			TextView folderName = (TextView) header.findViewById(R.id.folder_name);
			TextView floderPath = (TextView) header.findViewById(R.id.folder_absolute_path);
			// Takes the text after the last slash, so /storage/usb0 gives usb0. A path with no
			// slash gives the whole path, because lastIndexOf returns -1 and adding 1 makes 0.
			title = path.substring(path.lastIndexOf("/") + 1, path.length());
			folderName.setText(title);
			floderPath.setText(context.getString(R.string.external_storage_usb));
		} else if (lowPath.contains("sdcard"))
		{
			header = inflater.inflate(R.layout.public_office_folder_item, null);
			ImageView folderImg = (ImageView) header.findViewById(R.id.folder_img);
			folderImg.setImageResource(R.drawable.public_panel_icon_external_sdcard);
			TextView folderName = (TextView) header.findViewById(R.id.folder_name);
			TextView floderPath = (TextView) header.findViewById(R.id.folder_absolute_path);
			folderName.setText(context.getString(R.string.storage_sdcard));
			floderPath.setText(context.getString(R.string.external_storage_sdcard));
		} else
		{
			header = inflater.inflate(R.layout.public_office_folder_item, null);
			ImageView folderImg = (ImageView) header.findViewById(R.id.folder_img);
			folderImg.setImageResource(R.drawable.public_panel_icon_external_unknown);
			TextView folderName = (TextView) header.findViewById(R.id.folder_name);
			TextView floderPath = (TextView) header.findViewById(R.id.folder_absolute_path);
			folderName.setText(path);
			// Unmatched paths still get the SD card description string as their subtitle.
			floderPath.setText(context.getString(R.string.external_storage_sdcard));
		}
		return header;
	}
}
