/*
 * Calls the activity's showZoomControl on each touch of the view this listener is attached to.
 */
package com.lanrobex.office.powerpoint;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸屏幕时显示缩放控件
 *
 */
final class ActivityTouchListener implements View.OnTouchListener {
	PowerPointActivity activity;

	ActivityTouchListener(PowerPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		activity.showZoomControl();
		// Returning false leaves the event unconsumed, so the view's own touch handling still runs
		// after the zoom control appears.
		return false;
	}
}
