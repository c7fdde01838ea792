package com.lanrobex.office.powerpoint;

import android.view.View;

/**
 * 下一页
 */

final class NextSlideClickListener implements View.OnClickListener {

	/**
	 * Shows the next slide on each click.
	 */
	PowerPointActivity activity;

	NextSlideClickListener(PowerPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PowerPointActivity.showNextSlide(activity);
	}
}
