/*
 * Relays handler messages into the activity's managed dialogs. A message whose what equals
 * BaseActivity.DIALOG_SORT makes OfficeLocalFile show that dialog on the handler's thread, and
 * other values only reach the base handling.
 */
package com.lanrobex.office.explorer.panel;

import android.os.Handler;
import android.os.Message;

final class DialogHandler extends Handler {

	final OfficeLocalFile activity;

	DialogHandler(OfficeLocalFile activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case BaseActivity.DIALOG_SORT:
			this.activity.showDialog(BaseActivity.DIALOG_SORT);
			break;
		}

		super.handleMessage(msg);
	}
}
