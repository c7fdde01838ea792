/*
 * Turns the item picked in the sort dialog into a sortMode value on the activity and reloads the
 * list so the new order shows.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class ModeClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	ModeClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Positions 0 to 4 map to modes 1 to 5, position 5 maps to 7, and any other position
		// resets to 0, so mode 6 is never set here; for example, tapping the sixth item sets 7.
		switch (which) {
			case 0:
				this.activity.sortMode = 1;
				this.activity.reloadList();
				break;
			case 1:
				this.activity.sortMode = 2;
				this.activity.reloadList();
				break;
			case 2:
				this.activity.sortMode = 3;
				this.activity.reloadList();
				break;
			case 3:
				this.activity.sortMode = 4;
				this.activity.reloadList();
				break;
			case 4:
				this.activity.sortMode = 5;
				this.activity.reloadList();
				break;
			case 5:
				this.activity.sortMode = 7;
				this.activity.reloadList();
				break;
			default:
				this.activity.sortMode = 0;
				this.activity.reloadList();
				break;
		}
	}
}
