package com.google.android.apps.analytics;

import android.content.Context;

/**
 * Stand-in for the old Google Analytics tracker (libGoogleAnalytics, obfuscated as "e"), which no
 * registry serves: the four members the app calls, sending nothing anywhere.
 */
public class e {
	private static final e INSTANCE = new e();

	/** getInstance */
	public static e a() {
		return INSTANCE;
	}

	/** start(webPropertyId, context) */
	public void a(String webPropertyId, Context context) {
	}

	/** trackEvent(category, action, label) */
	public void a(String category, String action, String label) {
	}

	/** stop */
	public void d() {
	}
}
