/*
 * When the network-error dialog is cancelled, for example with the back key, this dismisses it and
 * finishes the checker activity.
 */
package com.lanrobex.office.explorer.update;

import android.content.DialogInterface;

final class CancelExitListener implements DialogInterface.OnCancelListener {
	
	final OfficeCheckerSelective checker;

	CancelExitListener(OfficeCheckerSelective activity) {
		this.checker = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		this.checker.finish();
	}

}
