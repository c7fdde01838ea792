/*
 * Base list adapter for a directory listing. Each File in files becomes a folder row or a file
 * row. In selection mode, each row shows a checkbox whose state is written into the checked array
 * by FolderCheckListener or FileCheckListener. Subclasses decide what the star checkbox on file
 * rows does through bindCheckBox. getCheckedItems gathers the files whose flags are set, and
 * resetChecked clears them. Because checked is sized from files only at construction and on reset,
 * and listeners index it by row position, it must be reset whenever the list changes.
 */
package com.lanrobex.office.explorer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.office.explorer.FileHelper;
import com.lanrobex.office.powerpoint.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class FileListAdapter extends BaseAdapter
{
	/**
	 * Holds one selection flag per entry of files, indexed by position; it stays null when the
	 * adapter is built with a null list.
	 */
	boolean[] checked;
	protected final Context context;
	protected List files;
	LayoutInflater inflater;
	private boolean selectionMode = false; // by default, it is false.

	public FileListAdapter(final Context context, List files)
	{
		super();
		this.context = context;
		this.files = files;
		if (files != null)
		{
			checked = new boolean[files.size()];
		}
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Called only for file rows, never for folders, and only after the star checkbox already shows
	 * the current starred state.
	 */
	protected abstract void bindCheckBox(CheckBox checkBox, final int position);

	/**
	 * Only affects later getView calls; rows already on screen keep their checkbox visibility
	 * until the list is redrawn.
	 */
	public final void setSelectionMode(boolean mode)
	{
		selectionMode = mode;
	}

	/**
	 * Returns the selected files in list order. For example, files [a, b, c] with checked [true,
	 * false, true] gives [a, c]. Returns null rather than an empty array when files is null.
	 */
	public final Object[] getCheckedItems()
	{
		if (files == null)
		{
			return null;
		}
		List checkedItems = new ArrayList();
		for (int i = 0; i < checked.length; i++)
		{
			if (checked[i])
			{
				checkedItems.add(files.get(i));
			}
		}
		return checkedItems.toArray();
	}

	/**
	 * Clears every selection flag and matches the array length to the current size of files.
	 */
	public final void resetChecked()
	{
		if (files != null)
		{
			checked = new boolean[files.size()];
		} else
		{
			checked = null;
		}
	}

	/**
	 * Requires files to be non-null.
	 */
	public int getCount()
	{
		return files.size();
	}

	public Object getItem(int position)
	{
		return files.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Inflates a new row on each call without using convertView, choosing the folder or file
	 * layout from File.isDirectory.
	 */
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		TextView file_name;
		TextView file_name_file_size;
		TextView file_name_file_last_modified;
		TextView file_name_absolute_path;
		CheckBox fileCheckAll;
		CheckBox folderCheckAll;
		ImageView file_item_file_type_image;
		File currentFile = (File) files.get(position);
		if (currentFile.isDirectory())
		{
			convertView = inflater.inflate(R.layout.public_office_folder_item, null);

			folderCheckAll = (CheckBox) convertView.findViewById(R.id.folder_checkbox);
			if (selectionMode)
			{
				folderCheckAll.setVisibility(View.VISIBLE);
				// Restores the saved flag so a redrawn row shows its earlier selection.
				if (checked != null)
					folderCheckAll.setChecked(checked[position]);
			} else
			{
				folderCheckAll.setVisibility(View.GONE);
			}
			// The listener is attached even while the checkbox is hidden; it only records changes
			// made after this point.
			folderCheckAll.setOnCheckedChangeListener(new FolderCheckListener(this, position));
			ImageView folder_img = (ImageView) convertView.findViewById(R.id.folder_img);
			folder_img.setImageResource(R.drawable.file_item_folder);

			file_name = (TextView) convertView.findViewById(R.id.folder_name);
			file_name_absolute_path = (TextView) convertView.findViewById(R.id.folder_absolute_path);

			final String fName = currentFile.getName();
			final String fAbsolutePath = currentFile.getAbsolutePath();
			file_name.setText(fName);
			file_name_absolute_path.setText(fAbsolutePath);
		} else
		{

			// Any exception while building a file row is logged with an empty tag and message
			// instead of propagating.
			try
			{
				convertView = inflater.inflate(R.layout.public_office_file_item, null);
				fileCheckAll = (CheckBox) convertView.findViewById(R.id.file_checkbox);
				if (selectionMode)
				{
					fileCheckAll.setVisibility(View.VISIBLE);
					if (checked != null)
						fileCheckAll.setChecked(checked[position]);
				} else
				{
					fileCheckAll.setVisibility(View.GONE);
				}
				fileCheckAll.setOnCheckedChangeListener(new FileCheckListener(this, position));

				file_name = (TextView) convertView.findViewById(R.id.file_item_file_name);
				file_name_file_size = (TextView) convertView.findViewById(R.id.file_item_file_name_file_size);
				file_name_file_last_modified = (TextView) convertView.findViewById(R.id.file_item_file_last_modified);

				CheckBox star = (CheckBox) convertView.findViewById(R.id.file_item_file_name_star);

				// show whether the file is starred
				boolean checkedStar = FileHelper.isStarred((File) this.files.get(position));
				// Setting the saved starred state before bindCheckBox attaches its listener keeps
				// this setChecked from starring or unstarring the file again, or from reloading
				// the list.
				star.setChecked(checkedStar);
				this.bindCheckBox(star, position);

				file_item_file_type_image = (ImageView) convertView.findViewById(R.id.file_item_file_type_image);
				final String fName = currentFile.getName();
				final String fLastModified = FileHelper.formatModifiedTime(currentFile);
				final String fFileSize = FileHelper.formatFileSize(currentFile);
				file_name.setText(fName);
				file_name_file_size.setText(fFileSize);
				file_name_file_last_modified.setText(fLastModified);

				// set file type icon
				FileHelper.setFileIcon(currentFile, file_item_file_type_image);

			} catch (final Exception e)
			{
				Log.e("", "", e);
			}
		}
		if (parent != null)
		{
			parent.setFocusable(true);
			parent.setClickable(true);
			parent.setLongClickable(true);
		}
		// Looks up the row's checkbox again by its layout id and reapplies the selectionMode
		// visibility, repeating what the branches above already set.
		if (currentFile.isDirectory())
		{
			fileCheckAll = (CheckBox) convertView.findViewById(R.id.folder_checkbox);
		} else
		{
			fileCheckAll = (CheckBox) convertView.findViewById(R.id.file_checkbox);
		}
		if (selectionMode)
		{
			fileCheckAll.setVisibility(View.VISIBLE);
		} else
		{
			fileCheckAll.setVisibility(View.GONE);
		}
		return convertView;
	}

}
