/*
 * Static helpers for the update check. One stores the current epoch milliseconds as a string under
 * last_update in the OLIVESHOW preferences; the other reports whether an active network is
 * connected.
 */
package com.lanrobex.office.explorer.update;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Date;

public final class UpdateUtil {

	public static void saveLastUpdateTime(Context context) {
		Date now = new Date();
		SharedPreferences.Editor editor = context.getSharedPreferences("OLIVESHOW", Context.MODE_PRIVATE).edit();
		editor.putString("last_update", now.getTime() + "");
		editor.commit();
	}

	public static boolean isNetworkAvailable(Activity activity) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, which counts as unavailable.
		return networkInfo != null && networkInfo.isConnected();
	}
}
