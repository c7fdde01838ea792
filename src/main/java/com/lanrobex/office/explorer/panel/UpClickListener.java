/*
 * View click listener that calls goUp on the OfficeLocalFile it was built with, on every click.
 */
package com.lanrobex.office.explorer.panel;

import android.view.View;

final class UpClickListener implements View.OnClickListener {

	final OfficeLocalFile activity;

	UpClickListener(OfficeLocalFile activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.goUp();
	}
}
