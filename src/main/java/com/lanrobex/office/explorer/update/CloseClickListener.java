/*
 * Button listener for the up-to-date dialog: it dismisses the dialog and finishes the checker
 * activity, which ends the update flow.
 */
package com.lanrobex.office.explorer.update;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {

	final OfficeCheckerSelective checker;

	CloseClickListener(OfficeCheckerSelective activity) {
		this.checker = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.checker.finish();
	}

}
