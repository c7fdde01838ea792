/*
 * Holds the activity and forwards every click to the static showPreviousSlide, which decides what
 * is displayed.
 */
package com.lanrobex.office.powerpoint;

import android.view.View;

/**
 * Every click shows the previous slide.
 */
final class PreviousSlideClickListener implements View.OnClickListener {
	
	PowerPointActivity activity;

	PreviousSlideClickListener(PowerPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PowerPointActivity.showPreviousSlide(activity);
	}
}
