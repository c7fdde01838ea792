/*
 * Browses the folders beneath the root path given in the ROOT intent extra, listing readable
 * entries accepted by VisibleFileFilter with folders ahead of files. Opening a folder pushes the
 * current scroll position onto positionStack and lists that folder. Back calls goUp, which lists
 * the parent and pops the position, until currentPath reaches rootPath and the activity finishes.
 * Opening a file hands it to FileHelper, and the sort menu sends a DIALOG_SORT message to
 * messageHandler.
 */
package com.lanrobex.office.explorer.panel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrobex.office.explorer.ExitFlag;
import com.lanrobex.office.explorer.FileHelper;
import com.lanrobex.office.explorer.FileComparator;
import com.lanrobex.office.explorer.adapter.FileListAdapter;
import com.lanrobex.office.explorer.adapter.SelectionFileAdapter;
import com.lanrobex.office.powerpoint.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists and opens the files below a local storage root.
 */
public class OfficeLocalFile extends BaseActivity {

	/**
	 * Receives the sort menu request as a message; it is created in onCreate.
	 */
	Handler messageHandler;
	private String rootPath;

	
	
	/**
	 * Absolute path of the folder on screen. It starts equal to rootPath, and after onCreate only
	 * listDirectory changes it.
	 */
	private String currentPath;
	/**
	 * This holds scroll positions: one is pushed per folder entered and one popped on going up.
	 * listDirectory scrolls to the top entry, which is the place to return to when going up.
	 */
	private ArrayList positionStack = new ArrayList();
	
	/**
	 * Used by reloadList. The whole array is sorted by FileHelper.sortFiles first; folders are
	 * then inserted in order at the front and files appended, so each group keeps the sorted
	 * order. A path that is not a folder gives an empty list. Any exception shows the insert-SD
	 * toast and returns the entries collected so far.
	 */
	private List listFiles(String path, int sortmode) {
   		ArrayList files = new ArrayList();
      	try 
      	{
        	File currentDirectory = new File(path);
        	if(currentDirectory.isDirectory()) {
        		File[] allFiles = FileHelper.sortFiles(currentDirectory.listFiles(new VisibleFileFilter(this)), sortmode);
        		// enumerate all files and add folder on top
        		int index = 0;
        		for (File currentFile : allFiles) {
        			if (currentFile.canRead()) {
        				if (currentFile.isDirectory()) {
        					// add a folder icon before existing ones
        					files.add(index++, currentFile);
        				}
        				// add a file icon
        				else {
        					files.add(currentFile);
        				}
        			}
        		}
        	}
        }catch(Exception e){
        	Toast.makeText(this, R.string.insert_sd, Toast.LENGTH_SHORT).show();
        }

        return files;
	}

    /**
     * Unlike listFiles, this splits first and then sorts each part with FileComparator, and a null
     * listing leaves the list empty. It always scrolls to the top saved position, so positionStack
     * must not be empty when it is called.
     */
    private void listDirectory(File directory){
    	File[] allFiles = directory.listFiles(new VisibleFileFilter(this));
    	List files = new ArrayList();
    	// enumerate all files and add folder on top
		int folders = 0;
		if (allFiles != null) {
	        for (File currentFile : allFiles) {
	        	if (currentFile.canRead()) {
	        		if (currentFile.isDirectory()) {
	        			// add a folder icon before existing ones
	        			files.add(folders++, currentFile);
	        		}
	        		// add a file icon
	        		else {
	        			files.add(currentFile);
	        		}
	        	}
	        }
	        // Folders and files are sorted each in their own group, so folders stay first.
	        Collections.sort(files.subList(0, folders), new FileComparator(sortMode));
	        Collections.sort(files.subList(folders, files.size()), new FileComparator(sortMode));
		}
		// currentPath changes only here, so the detail text and later goUp calls follow the folder
		// shown.
		currentPath = directory.getAbsolutePath();
        FileListAdapter adapter = new SelectionFileAdapter(this, files);
        listView.setAdapter(adapter);
        // get the saved position and scroll list to it
        listView.setSelection((Integer)positionStack.get(positionStack.size()-1));
        detailView.setText(currentPath);
    }
    
    
    /**
     * Example: with rootPath '/mnt/sdcard' and currentPath '/mnt/sdcard/Docs', the parent
     * '/mnt/sdcard' is listed at the position saved on entering Docs, and that position is then
     * popped. At the root the activity finishes instead.
     */
    final void goUp() {
		if (currentPath.equals(rootPath)){
            this.finish();
            return;
        }
        else{
			String parent = currentPath.substring(0, currentPath.lastIndexOf("/"));
            listDirectory(new File(parent));
            positionStack.remove(positionStack.size()-1);
		}
    }
    
    
    @Override
    protected final void openFile(File targetFile) {
    	// Only a regular file is kept as selectedFile; opening a folder clears it.
    	selectedFile = targetFile.isDirectory() ? null : targetFile;
        if(targetFile.isDirectory())
        { 
        	positionStack.add(listView.getFirstVisiblePosition());
        	listDirectory(targetFile);
        	// listDirectory scrolled to the parent's position; a folder just entered starts at the top.
        	listView.setSelection(0);
        } else{
        	// The exit is requested before the open attempt, whatever its outcome. A type
        	// FileHelper cannot open shows DIALOG_NOT_SUPPORT.
        	ExitFlag.requestExit();
        	if (!FileHelper.openFile(this, targetFile)) {
        		showDialog(DIALOG_NOT_SUPPORT);
        	}
        }
    }
    
    
    
    @Override
    protected final void operateOnSelection(Object[] marked) {
    }
    

    @Override
    protected final void updateHeader() {
        ImageView headerImageView = (ImageView) headerLayout.findViewById(R.id.public_office_main_title_img);
        // The whole path is matched case-insensitively. A path containing 'sdcard' gets the SD
        // card image, otherwise one containing 'usb' gets the USB image, otherwise the local
        // image; the title and detail text are the same in all three branches.
        String cur = currentPath.toLowerCase(); 
        if (cur.contains("sdcard")) {
        	headerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_top_external_sdcard));
        	titleView.setText(R.string.main_title_local);
			detailView.setText(currentPath);
        }
        else if (cur.contains("usb")) {
        	headerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_top_external_usb));
        	titleView.setText(R.string.main_title_local);
			detailView.setText(currentPath);
        }
        else {
        	headerImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_top_local));
        	titleView.setText(R.string.main_title_local);
			detailView.setText(currentPath);
        }
    }
    
    @Override
    protected final void updateEmptyView() {
		TextView emptyText = (TextView) findViewById(R.id.office_main_list_empty);
		emptyText.setText(getString(R.string.office_main_list_empty_external_storage));
		listView.setEmptyView(emptyText);
    }

    @Override
    protected final void bindUpButton() {
		upButton.setOnClickListener(new UpClickListener(this));
    }

    @Override
    protected final void showDeleteConfirm() {
		showDialog(DIALOG_DELETE_SD);
    }
    
    @Override
    public final void reloadList() {
        // A fresh adapter replaces the old one, so check mode has to be copied onto it from
        // multiSelect.
        FileListAdapter adapter = new SelectionFileAdapter(this, listFiles(currentPath,sortMode));
		adapter.setSelectionMode(multiSelect);
        listView.setAdapter(adapter);
    }
    
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The ROOT extra is both the starting folder and the point where goUp and Back stop.
        currentPath = getIntent().getStringExtra("ROOT");
        rootPath = currentPath;
        
        messageHandler = new DialogHandler(this);

	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // sort
        menu.add(0, 0, 0, getString(R.string.sortmenu));

        return super.onCreateOptionsMenu(menu);
    }
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts true, so the Back branches that do not call super report the key as consumed.
		boolean res = true;
		switch (keyCode) {
		// catch back button press
		case KeyEvent.KEYCODE_BACK:
			if(multiSelect) {
				checkboxButton.performClick();
			}
			else if(currentPath.equals(rootPath)) {
				res = super.onKeyDown(keyCode, event);
			}
			else {
				goUp();
			}
			break;
			
		default:
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        	case 0: {
                // Sort is requested by sending messageHandler a message whose what field is
                // DIALOG_SORT. Every item returns true.
                Message msg = new Message();
                msg.what = DIALOG_SORT;
                messageHandler.sendMessage(msg);
        		break;
        	}
        }
        return true;
    }
    

    @Override
    protected void onResume(){
        // By onResume, onStart has already set an adapter through reloadList, so the adapter is
        // present here, and its rows are refreshed from their data.
        FileListAdapter adapter = (FileListAdapter)listView.getAdapter();
        adapter.notifyDataSetChanged();
        super.onResume();
    }
    
    @Override
	protected void onStart() {
		super.onStart();
	}
    
}
