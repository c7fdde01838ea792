/*
 * Acts as the Cancel button of the go-to-slide dialog: it only dismisses the dialog and leaves the
 * current slide as it is.
 */
package com.lanrobex.office.powerpoint;

import android.content.DialogInterface;

final class GoToSlideCancelListener implements DialogInterface.OnClickListener {

	GoToSlideClickListener parent;

	GoToSlideCancelListener(GoToSlideClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
