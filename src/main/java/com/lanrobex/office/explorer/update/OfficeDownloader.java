/*
 * Full-screen activity that shows a cancelable, indeterminate progress dialog and starts
 * ApkDownloadThread on the url extra. The thread reports back through the handler field, an
 * InstallHandler, and the shared cancelled flag tells that handler whether the user gave up.
 */
package com.lanrobex.office.explorer.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.lanrobex.office.powerpoint.R;

public class OfficeDownloader extends Activity {
	final int progressDialogId = 201209;
	
	/**
	 * Written by DownloadCancelListener and read by InstallHandler, both on the main thread.
	 */
	boolean cancelled = false;
	
	Handler handler = new InstallHandler(this);

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Bundle data = this.getIntent().getExtras();
		String url = data.getString("url");

		// The dialog is shown before the download thread starts, so it exists by the time
		// InstallHandler dismisses it by progressDialogId.
		this.showDialog(progressDialogId);
		new ApkDownloadThread(this, url).start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case progressDialogId: {
			ProgressDialog progressDialog = ProgressDialog.show(this, this.getString(R.string.downloading),
					"", true, true);
			dialog = progressDialog;
			progressDialog.setOnCancelListener(new DownloadCancelListener(this));
		}
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
}
