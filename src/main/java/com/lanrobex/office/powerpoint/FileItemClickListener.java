/*
 * Opens the tapped file in PowerPointActivity. The list position picks a name from fileNames, the
 * name is resolved inside the "wf" folder of external storage, and the file URI is sent in an
 * ACTION_VIEW intent.
 */
package com.lanrobex.office.powerpoint;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class FileItemClickListener implements AdapterView.OnItemClickListener {

	OliveWord4AndroidActivity activity;
	String[] fileNames;
	
	public FileItemClickListener(OliveWord4AndroidActivity act, String[] fileNames) {
		this.activity = act;
		this.fileNames = fileNames;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The position indexes this array directly. FileListAdapter sorts its array in place, so
		// the names match the rows only if both classes hold the same array.
		File pptfile = new File(
				new File(Environment.getExternalStorageDirectory(), "wf"),
				fileNames[arg2]);

		Intent intent = new Intent(activity, PowerPointActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.fromFile(pptfile));
		activity.startActivity(intent);
	}
}
