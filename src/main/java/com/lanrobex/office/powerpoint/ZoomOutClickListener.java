/*
 * Zoom-out counterpart. It locates zoomPercent in the sorted ZOOM_LEVELS, moves one level down,
 * and passes the index to updateZoomButtons before storing and applying the new zoom.
 */
package com.lanrobex.office.powerpoint;

import android.view.View;

import java.util.Arrays;

/**
 * 图形缩放过程：缩小一级
 *
 */
final class ZoomOutClickListener implements View.OnClickListener {
	PowerPointActivity activity;

	ZoomOutClickListener(PowerPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A miss maps to the insertion point, meaning the first level above. E.g. levels
		// {50,100,200}, zoom 75: -2 becomes 1, then 0 (50).
		int idx = Arrays.binarySearch(PowerPointActivity.ZOOM_LEVELS, activity.zoomPercent);
		if (idx < 0)
			idx = -idx - 1;
		// E.g. zoom 50 in {50,100,200}: found at 0, minus 1 gives -1, which is clamped to 0.
		idx = idx - 1;
		// Stays at the lowest level.
		if (idx < 0)
			idx = 0;
		PowerPointActivity.updateZoomButtons(activity, idx);
		activity.zoomPercent = PowerPointActivity.ZOOM_LEVELS[idx];
		PowerPointActivity.applyZoom(activity);
	}
}
