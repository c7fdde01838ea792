/*
 * Redraws the activity's current slide and calls initSlideViews again. It runs on the UI thread
 * when SlideShowStartTask posts it.
 */
package com.lanrobex.office.powerpoint;

final class SlideShowRefreshTask implements Runnable {
	SlideShowStartTask parent;
	
	SlideShowRefreshTask(SlideShowStartTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		PowerPointActivity.displaySlide(parent.activity, parent.activity.currentSlide);
		parent.activity.initSlideViews();
	}
}
