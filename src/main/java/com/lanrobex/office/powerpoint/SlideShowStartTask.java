/*
 * May run on any thread. It only posts a SlideShowRefreshTask to the UI thread, because views must
 * be touched there.
 */
package com.lanrobex.office.powerpoint;

final class SlideShowStartTask implements Runnable {
	PowerPointActivity activity;
	
	SlideShowStartTask(PowerPointActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new SlideShowRefreshTask(this));
	}
}
