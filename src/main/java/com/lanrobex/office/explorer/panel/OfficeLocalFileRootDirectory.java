/*
 * Lists storage roots to choose from. onCreate merges the mount points from StorageFinder with the
 * default root path, and item taps go to RootDirectoryItemClickListener. The check, send, info and
 * delete buttons are hidden by overriding their bind methods, long clicks are not bound, and the
 * up button gets CloseClickListener.
 */
package com.lanrobex.office.explorer.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrobex.office.explorer.StorageFinder;
import com.lanrobex.office.explorer.StoragePath;
import com.lanrobex.office.explorer.adapter.StorageRootAdapter;
import com.lanrobex.office.powerpoint.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class OfficeLocalFileRootDirectory extends BaseActivity {
	private String[] rootPaths;
	private String sdcardPath;
	private ListView rootListView;
	ArrayList roots;
	
	@Override
	protected final void bindCheckboxButton() {
		checkboxButton.setVisibility(View.GONE);
	}
	
	@Override
	protected final void openFile(File targetFile) {

	}
	
	@Override
	protected final void operateOnSelection(Object[] marked) {

	}
	
	@Override
	protected final void bindSendButton() {
		sendButton.setVisibility(View.GONE);
	}
	
	@Override
	protected final void bindInfoButton() {
		infoButton.setVisibility(View.GONE);
	}
	
	@Override
	protected final void bindItemClick() {
		// rootListView is set in onCreate, which runs before onStart binds this listener.
		rootListView.setOnItemClickListener(new RootDirectoryItemClickListener(this));
		
	}
	
	@Override
	protected final void bindDeleteButton() {
		deleteButton.setVisibility(View.GONE);
	}
	
	@Override
	protected final void bindItemLongClick() {
	}
	
	
	@Override
	protected final void updateHeader() {
        ImageView headerImageView = (ImageView) headerLayout.findViewById(R.id.public_office_main_title_img);
    	headerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_top_local));
    	titleView.setText(R.string.main_title_local);
	}
	
	@Override
	protected final void updateEmptyView() {
		TextView emptyText = (TextView) findViewById(R.id.office_main_list_empty);
		emptyText.setText(getString(R.string.office_main_list_empty_local));
		rootListView.setEmptyView(emptyText);
	}

	@Override
	protected final void bindUpButton() {
		upButton.setOnClickListener(new CloseClickListener(this));
	}
	
	@Override
	protected final void showDeleteConfirm() {		
	}
	
	@Override
	public final void reloadList() {
		
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already set the layout, so this is the same list view the base class
		// holds as listView.
		rootListView = (ListView) findViewById(R.id.office_main_list);
		rootListView.setItemsCanFocus(true);

		rootPaths = StorageFinder.takeMountPoints();
		sdcardPath = StoragePath.getDefaultRootPath();
		// Drops the last character of the default root, for example '/mnt/sdcard/' becomes
		// '/mnt/sdcard', so the substring test below matches mount points written without the
		// trailing slash.
		sdcardPath = sdcardPath.substring(0, sdcardPath.length()-1);
		
		boolean containPrimary = false;
		roots = new ArrayList(Arrays.asList(rootPaths));
		// The default root is appended only when no mount point contains it as a substring, so it
		// is not listed twice.
		for (Iterator i = roots.iterator(); i.hasNext(); ) {
	    	String path = (String) i.next();
	    	containPrimary = containPrimary || path.contains(sdcardPath);
	    }
	    if (!containPrimary) {
        	roots.add(sdcardPath);
        }
        StorageRootAdapter adapter = new StorageRootAdapter(this, roots);

		rootListView.setAdapter(adapter);
		
	}
}
