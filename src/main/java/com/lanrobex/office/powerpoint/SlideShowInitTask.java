/*
 * Runs once the document has loaded. It builds the slide navigator from the session's context,
 * derives the slide range, hides the loading animation and shows the first slide.
 */
package com.lanrobex.office.powerpoint;

import android.view.View;

import com.lanrobex.office.powerpoint.view.SlideShowNavigator;

/**
 * 文档加载完成后初始化幻灯片导航
 */
final class SlideShowInitTask implements Runnable {
	PowerPointActivity activity;
	
	SlideShowInitTask(PowerPointActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.navigator = new SlideShowNavigator(activity.session.getPPTContext());
		activity.firstSlide = activity.navigator.getFirstSlideNumber();
		// The last slide is the first plus the count minus one, so first 1 with 10 slides gives
		// 10.
		activity.lastSlide = activity.firstSlide + activity.navigator.getSlideCount() - 1;
		// The current slide starts one before the first, so the showNextSlide call at the end
		// advances onto the first slide.
		activity.currentSlide = activity.navigator.getFirstSlideNumber() - 1;
		
		activity.loadingImage.clearAnimation();
		activity.loadingImage.setVisibility(View.GONE);
		
		// The buttons are set up before the first slide is shown.
		activity.initSlideViews();
		PowerPointActivity.showNextSlide(activity);
	}
}
