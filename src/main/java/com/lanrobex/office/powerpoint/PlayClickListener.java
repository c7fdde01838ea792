package com.lanrobex.office.powerpoint;

import android.view.View;

/**
 * 开始播放
 */

final class PlayClickListener implements View.OnClickListener {

	/**
	 * Starts playback on each click.
	 */
	PowerPointActivity activity;

	PlayClickListener(PowerPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.play();
	}
}
