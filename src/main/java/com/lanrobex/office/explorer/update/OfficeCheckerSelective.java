/*
 * Shows the result of an update check as a chain of managed dialogs. onCreate reads the string
 * array passed as UPDATE_RESPONSE and picks one dialog to show. onCreateDialog builds each dialog
 * the first time it is asked for and wires its buttons to the small listener classes in this
 * package. From the new-version dialog, OK opens the choice dialog, whose items lead to the store
 * or to the direct download. Every other way out finishes the activity, or kills the process when
 * the update is forced.
 */
package com.lanrobex.office.explorer.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Process;

import com.lanrobex.office.powerpoint.R;

public class OfficeCheckerSelective extends Activity implements DialogInterface.OnCancelListener {
	private final int upToDateDialogId = 200900;
	private final int newVersionDialogId = 201210;
	final int choiceDialogId = 201211;
	private final int networkErrorDialogId = 20120918;
	/**
	 * Holds either a single element for the up-to-date case, or, in order, the version text shown
	 * as the message, the force flag and the download path, as built by VersionCheckTask.
	 */
	String[] updateResponse = null;
	String packageName = null;
	boolean forceUpdate = false;

	@Override
	public void onCancel(DialogInterface arg0) {
		if (forceUpdate) {
			arg0.dismiss();
			Process.killProcess(Process.myPid());
		} else {
			arg0.dismiss();
			OfficeCheckerSelective.this.finish();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		updateResponse = this.getIntent().getExtras().getStringArray("UPDATE_RESPONSE");

		// Length 1 means VersionCheckTask found no newer version. An empty element 2 means the
		// check got no usable answer, as with the defaults {"0.0.0","false",""}.
		if (this.updateResponse.length == 1) {
			// In this case, the update response string just tell the user that
			// the current version is already the lattest one.
			this.showDialog(upToDateDialogId);
		} else if (!UpdateUtil.isNetworkAvailable(this) || this.updateResponse[2].length() == 0) {
			this.showDialog(this.networkErrorDialogId);
		} else {
			this.forceUpdate = this.updateResponse[1].equals("true");
			this.packageName = this.getPackageName();
			this.showDialog(this.newVersionDialogId);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case upToDateDialogId: {
			dialog = new AlertDialog.Builder(this).setTitle(this.getString(R.string.app_name))
					.setMessage(this.getString(R.string.up_to_date))
					.setPositiveButton(this.getString(R.string.ok), new CloseClickListener(this))
					.setOnCancelListener(this).create();
		}
			break;
		case networkErrorDialogId: {
			dialog = new AlertDialog.Builder(this)
					.setTitle(this.getString(R.string.network_disconnected))
					.setMessage(this.getString(R.string.notify_check_wifi))
					.setPositiveButton(R.string.ok, new ExitClickListener(this))
					.setOnCancelListener(new CancelExitListener(this)).create();
		}
			break;
		case newVersionDialogId: {
			dialog = new AlertDialog.Builder(this).setTitle(this.getString(R.string.find_new_version))
					.setMessage(this.updateResponse[0]).setOnCancelListener(this)
					.setPositiveButton(R.string.ok, new ShowChoiceClickListener(this))
					.setNegativeButton(this.getString(R.string.cancel), new ForceExitClickListener(this)).create();
		}
			break;

		case choiceDialogId: {
			dialog = new AlertDialog.Builder(this).setTitle(R.string.update_choice).setOnCancelListener(this)
					.setItems(R.array.update, new UpdateChoiceListener(this)).create();
		}
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

}
