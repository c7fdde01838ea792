/*
 * Opens the app's main panel. onCreate starts the analytics tracker and records an open event,
 * makes sure FileHelper.dataDir points at the app's private custom directory, then fills the panel
 * list and wires its item and settings clicks. It also builds the update-check progress dialog and
 * the network-disconnected dialog, and hands retainedUpdater across a configuration change.
 */
package com.lanrobex.office.explorer.panel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.lanrobex.office.explorer.FileHelper;
import com.lanrobex.office.explorer.adapter.PanelAdapter;
import com.lanrobex.office.explorer.update.VersionCheckTask;
import com.lanrobex.office.explorer.update.UpdateUtil;
import com.lanrobex.office.powerpoint.R;

import java.io.File;
import java.util.Date;

public class OfficePanel extends Activity {

	private ImageButton settingButton;
	private ListView panelList;

	/**
	 * Stays null when starting the tracker fails, and each use checks for null.
	 */
	private GoogleAnalyticsTracker analyticsTracker = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.public_office_panel);

        // Any failure while starting the tracker, SQLite or otherwise, turns tracking off instead
        // of stopping the screen.
        try {
            analyticsTracker = GoogleAnalyticsTracker.getInstance();
            analyticsTracker.start(getString(R.string.unique_ip_property), this);
        } catch (SQLiteException e) {
        	analyticsTracker = null;
        }catch(Exception ex){
        	analyticsTracker = null;
        }
        
        if (analyticsTracker != null)
            analyticsTracker.trackEvent("OfficeEdit", "open","one user opens officeviewer");

        SharedPreferences settings = getSharedPreferences("OLIVESHOW",
                Context.MODE_PRIVATE);

        boolean networkAvailable = UpdateUtil.isNetworkAvailable(this);
        if (networkAvailable) {
            settings.getString("last_update", "" + new Date().getTime());
        }

        // Filled only while the static field is still null. Any trailing slash is cut, so
        // 'x/custom/' becomes 'x/custom'.
        if (FileHelper.dataDir == null) {
        	File dir = getDir("custom", MODE_PRIVATE);
        	if (!dir.exists()) {
        		dir.mkdirs();
        	}
        	String temporaryDirectory = dir.getAbsolutePath();
        	if (temporaryDirectory.endsWith("/")) {
        		temporaryDirectory = temporaryDirectory.substring(0, temporaryDirectory.lastIndexOf("/"));
        	}
        	FileHelper.dataDir = temporaryDirectory;
        }

		panelList = (ListView) findViewById(R.id.office_panel_list);
		settingButton = (ImageButton) findViewById(R.id.ibtn_setting);
		PanelAdapter adapter = new PanelAdapter(this);

		panelList.setAdapter(adapter);
		panelList.setOnItemClickListener(new PanelItemClickListener(this));
		settingButton.setOnClickListener(new SettingsButtonClickListener(this));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the tracker started in onCreate, then drops the reference.
		if (analyticsTracker != null)
			analyticsTracker.stop();
		analyticsTracker = null;
	}
    
 
    public final static int DIALOG_CHECK = 201209;
    public final static int DIALOG_NETWORK_DISCONNECT = 20120918;
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog;
    	
    	switch(id) {
    	case DIALOG_CHECK:
    		// Indeterminate and cancelable; cancelling it runs CheckDialogCancelListener.
    		ProgressDialog pd =  ProgressDialog.show(this, getString(R.string.check_update), getString(R.string.checking_update), true, true);
    		pd.setOnCancelListener(new CheckDialogCancelListener(this));
    		dialog = pd;
    		break;
    	case DIALOG_NETWORK_DISCONNECT:
    		dialog = new AlertDialog.Builder(this)
                 .setTitle(this.getString(R.string.network_disconnected))
                 .setMessage(this.getString(R.string.notify_check_wifi))
                 .setPositiveButton(R.string.ok, new DialogDismissClickListener(this))
                 .setOnCancelListener(new DialogCancelDismissListener(this)).create();
    		break;
    	default:
    		dialog = super.onCreateDialog(id);
    	}  
    	
    	return dialog;
    }


	VersionCheckTask retainedUpdater;

    @Override
	public Object onRetainNonConfigurationInstance() {
		return retainedUpdater;
	}
}
