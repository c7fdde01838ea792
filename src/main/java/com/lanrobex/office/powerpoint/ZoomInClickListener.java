/*
 * Zoom-in button of PowerPointActivity. It finds the current zoom among ZOOM_LEVELS, steps one
 * level up, updates the buttons, stores the new percent and reapplies the zoom.
 */
package com.lanrobex.office.powerpoint;

import android.view.View;

import java.util.Arrays;

/**
 * 图形缩放过程：放大一级
 *
 */
final class ZoomInClickListener implements View.OnClickListener {
	PowerPointActivity activity;

	ZoomInClickListener(PowerPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// binarySearch needs ZOOM_LEVELS sorted ascending. A miss maps to the largest level below.
		// E.g. levels {50,100,200}, zoom 75: -2 becomes 0, then 1 (100).
		int idx = Arrays.binarySearch(PowerPointActivity.ZOOM_LEVELS, activity.zoomPercent);
		if (idx < 0)
			idx = -idx - 2;
		idx = idx + 1;
		// Stays at the highest level.
		if (idx >= PowerPointActivity.ZOOM_LEVELS.length)
			idx = PowerPointActivity.ZOOM_LEVELS.length - 1;
		// The buttons get the new index before zoomPercent changes. E.g. levels {50,100,200}, zoom
		// 200: 2 + 1 = 3 clamps to 2, so a press at the top reapplies 200.
		PowerPointActivity.updateZoomButtons(activity, idx);
		activity.zoomPercent = PowerPointActivity.ZOOM_LEVELS[idx];
		PowerPointActivity.applyZoom(activity);
	}
}
