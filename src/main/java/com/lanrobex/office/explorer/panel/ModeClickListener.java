package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class ModeClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	ModeClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				this.activity.mode = 1;
				this.activity.applyMode();
				break;
			case 1:
				this.activity.mode = 2;
				this.activity.applyMode();
				break;
			case 2:
				this.activity.mode = 3;
				this.activity.applyMode();
				break;
			case 3:
				this.activity.mode = 4;
				this.activity.applyMode();
				break;
			case 4:
				this.activity.mode = 5;
				this.activity.applyMode();
				break;
			case 5:
				this.activity.mode = 7;
				this.activity.applyMode();
				break;
			default:
				this.activity.mode = 0;
				this.activity.applyMode();
				break;
		}
	}
}
