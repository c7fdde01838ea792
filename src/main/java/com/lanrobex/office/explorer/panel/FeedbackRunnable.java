/*
 * When run, opens the URL held in the feedback_url string resource with whatever app handles a
 * view intent for it, then finishes the OfficeFeedback activity.
 */
package com.lanrobex.office.explorer.panel;

import android.content.Intent;
import android.net.Uri;

import com.lanrobex.office.powerpoint.R;

final class FeedbackRunnable implements Runnable {

	final OfficeFeedback feedback;

	FeedbackRunnable(OfficeFeedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public final void run() {
		Uri uri = Uri.parse(feedback.getString(R.string.feedback_url));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		feedback.startActivity(intent);
		feedback.finish();
	}

}
