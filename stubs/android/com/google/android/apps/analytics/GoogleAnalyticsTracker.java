/*
 * Keeps one shared tracker whose calls, unlike the library's, record and send nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;

/**
 * Stand-in for the old Google Analytics tracker (libGoogleAnalytics), which no registry serves:
 * the four members the app calls, sending nothing anywhere.
 */
public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void start(String webPropertyId, Context context) {
	}

	public void trackEvent(String category, String action, String label) {
	}

	public void stop() {
	}
}
