/*
 * Cancel button of the new-version dialog. When the update is forced, declining kills the whole
 * process and so ends the app; otherwise only the checker activity finishes.
 */
package com.lanrobex.office.explorer.update;

import android.content.DialogInterface;
import android.os.Process;

final class ForceExitClickListener implements DialogInterface.OnClickListener {

	final OfficeCheckerSelective checker;

	ForceExitClickListener(OfficeCheckerSelective activity) {
		this.checker = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.checker.forceUpdate) {
			dialog.dismiss();
			Process.killProcess(Process.myPid());
		} else {
			dialog.dismiss();
			this.checker.finish();
		}
	}

}
