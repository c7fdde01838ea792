/*
 * OK button of the new-version dialog: it opens the update choice dialog, and skips this when the
 * checker is already finishing.
 */
package com.lanrobex.office.explorer.update;

import android.content.DialogInterface;

final class ShowChoiceClickListener implements DialogInterface.OnClickListener {

	final OfficeCheckerSelective checker;

	ShowChoiceClickListener(OfficeCheckerSelective activity) {
		this.checker = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!this.checker.isFinishing()) {
			this.checker.showDialog(this.checker.choiceDialogId);
		}
	}

}
