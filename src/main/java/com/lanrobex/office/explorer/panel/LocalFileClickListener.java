package com.lanrobex.office.explorer.panel;

import android.view.View;

final class LocalFileClickListener implements View.OnClickListener {

	final OfficeLocalFile activity;

	LocalFileClickListener(OfficeLocalFile activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.goUp();
	}
}
