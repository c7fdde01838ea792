/*
 * Activity that lists the starred files kept by FileHelper, filling in the same BaseActivity hooks
 * as the recent-file screen. Each reload builds a new BrowseFileAdapter from
 * FileHelper.getStarredFiles and passes on the multiSelect flag. The bulk action unstars each
 * selected file and the menu entry clears all stars; each is followed by a reload.
 */
package com.lanrobex.office.explorer.panel;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrobex.office.explorer.FileHelper;
import com.lanrobex.office.explorer.adapter.BrowseFileAdapter;
import com.lanrobex.office.explorer.adapter.FileListAdapter;
import com.lanrobex.office.powerpoint.R;

import java.io.File;
import java.util.List;

public class OfficeStarFile extends BaseActivity {


	@Override
	protected final void updateHeader() {
		((ImageView) headerLayout.findViewById(R.id.public_office_main_title_img))
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_top_star));
		titleView.setText(R.string.main_title_star);
	}

	@Override
	protected final void bindUpButton() {
		// Starred files form one flat list, so there is no parent to go up to and the button is
		// hidden.
		upButton.setVisibility(View.GONE);
	}
	
	@Override
	protected final void updateEmptyView() {
		TextView emptyView = (TextView) findViewById(R.id.office_main_list_empty);
		emptyView.setText(getString(R.string.office_main_list_empty_star));
		listView.setEmptyView(emptyView);
	}
	
	@Override
	protected final void showDeleteConfirm() {
		// Confirmation goes through the remove-or-star dialog id.
		showDialog(DIALOG_REMOVE_OR_STAR);
	}

	@Override
	protected final void operateOnSelection(Object[] selectedFiles) {
		// A null or empty selection skips removal, but the list is still reloaded.
		if(selectedFiles != null && selectedFiles.length != 0)
			for(Object elem : selectedFiles){
				File item = (File) elem;
				FileHelper.removeStarredFile(item);
			}
		reloadList();
	}
	
	@Override
	public final void reloadList() {
		List<File> list = FileHelper.getStarredFiles();
		FileListAdapter adapter = new BrowseFileAdapter(this, list);
		// The new adapter inherits the current multi-select flag so the mode survives the reload.
		adapter.setSelectionMode(multiSelect);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected final void openFile(File selectedFile) {
		this.selectedFile=selectedFile;
		// When FileHelper cannot open the file, the not-supported dialog is shown; selectedFile
		// stays set either way.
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
		// Menu id 0 is checked in onOptionsItemSelected to clear all starred files.
		menu.add(0, 0, 0, getString(R.string.main_menu_clear_starred_files));
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
		case 0:
			FileHelper.clearStarredFiles();
			reloadList();
			break;
		default:
			break;
		}
		// Super is called after handling, whatever item was chosen.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
