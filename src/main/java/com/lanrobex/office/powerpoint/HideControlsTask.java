/*
 * Runs as a delayed check that hides the zoom control only after 3000 ms of uptime have passed
 * since the activity's lastTouchTime. With a touch at 10000 it hides at 13000 but not at 12500, so
 * any touch after scheduling keeps the control visible.
 */
package com.lanrobex.office.powerpoint;

import android.os.SystemClock;
import android.view.View;

/**
 * 实现延迟处理
 */
final class HideControlsTask implements Runnable {
	
	PowerPointActivity activity;
	
	HideControlsTask(PowerPointActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		long nowTime = SystemClock.uptimeMillis();
		if (nowTime - activity.lastTouchTime >= 3000)
			activity.zoomControl.setVisibility(View.GONE);
	}
}
