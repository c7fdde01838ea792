package com.lanrobex.office.powerpoint;

import android.view.View;

/**
 * 下一页
 */

final class PlayClickListener implements View.OnClickListener {

	/**
	 * Shows the next slide on each click.
	 */
	PowerPointActivity activity;

	PlayClickListener(PowerPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PowerPointActivity.showNextSlide(activity);
	}
}
