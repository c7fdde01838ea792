/*
 * Dialog click listener with an empty onClick, so a button given it does nothing beyond the
 * dialog's own closing.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	NoOpClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
