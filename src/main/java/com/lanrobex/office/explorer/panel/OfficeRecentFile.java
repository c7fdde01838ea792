/*
 * Activity that lists the recent files kept by FileHelper, filling in BaseActivity's hooks for the
 * header, up button, empty text, delete confirmation, bulk action and reloading. Each reload
 * builds a fresh SelectionFileAdapter from FileHelper.getRecentFiles and carries over the current
 * multiSelect flag. Selected items are passed to FileHelper.removeRecentFile, and the options menu
 * entry clears the whole list; both then reload.
 */
package com.lanrobex.office.explorer.panel;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.office.explorer.FileHelper;
import com.lanrobex.office.explorer.adapter.FileListAdapter;
import com.lanrobex.office.explorer.adapter.SelectionFileAdapter;
import com.lanrobex.office.powerpoint.R;

import java.io.File;
import java.util.List;

public class OfficeRecentFile extends BaseActivity {

	@Override
	protected final void updateHeader() {
		((ImageView) headerLayout.findViewById(R.id.public_office_main_title_img))
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_top_recent));
		titleView.setText(R.string.main_title_recent);
	}

	@Override
	protected final void bindUpButton() {
		// The recent list is flat, so the up button is hidden rather than bound.
		upButton.setVisibility(View.GONE);
	}

	@Override
	protected final void updateEmptyView() {
		TextView emptyView = (TextView) findViewById(R.id.office_main_list_empty);
		emptyView.setText(getString(R.string.office_main_list_empty_recent));
		listView.setEmptyView(emptyView);
	}
	
	@Override
	protected final void showDeleteConfirm() {
		// Uses the delete-or-remove dialog rather than a plain delete prompt.
		showDialog(DIALOG_DELETE_OR_REMOVE);
	}
	
	@Override
	protected final void operateOnSelection(Object[] selectedFiles) {
		// The array must be non-null here, since the for-each loop dereferences it; each element
		// is cast to File.
		for(Object elem: selectedFiles){
			File item = (File)elem;
			FileHelper.removeRecentFile(item);
		}
		reloadList();
	}

	@Override
	public final void reloadList() {
		List<File> list = FileHelper.getRecentFiles();
		FileListAdapter adapter = new SelectionFileAdapter(this, list);
		// Copying multiSelect onto the new adapter keeps the list in its current mode across
		// reloads.
		adapter.setSelectionMode(multiSelect);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected final void openFile(File selectedFile) {
		this.selectedFile=selectedFile;
		// selectedFile is set first, so it holds the file even when FileHelper.openFile returns
		// false and the not-supported dialog is shown.
		if(!FileHelper.openFile(this, selectedFile))
			showDialog(DIALOG_NOT_SUPPORT);
	}

	/******************************************************************************************
	 ******************************************************************************************
	 * Activity stuff
	 ******************************************************************************************
	 ******************************************************************************************/
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// Item id 0 is the clear-all entry matched in onOptionsItemSelected.
		menu.add(0, 0, 0, getString(R.string.main_menu_clear_recent_files));
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
		case 0:
			FileHelper.clearRecentFiles();
			reloadList();
			break;
		default:
			break;
		}
		// The super call runs for every item, including after the list has been cleared.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
