/*
 * Asks the update server for the newest version in the background and, back on the main thread,
 * opens OfficeCheckerSelective with the outcome. params[0] is the URL that is posted to.
 * params[1], when given, is the message reported for the up-to-date case. Its presence also
 * decides whether the activity opens at all, because without it every path returns null. The
 * server reply is JSON with version, force and path fields.
 */
package com.lanrobex.office.explorer.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.lanrobex.office.explorer.panel.OfficePanel;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class VersionCheckTask extends AsyncTask {
	
	private Context context;
	
	public VersionCheckTask(Context context) {
		this.context = context;
	}

	private String[] checkVersion(String... params) {
		final HttpPost post = new HttpPost(params[0]);
		// The defaults mean version 0.0.0, not forced, and no path; an empty path is what
		// OfficeCheckerSelective treats as a network error.
		String[] result = new String[] { "0.0.0", "false", "" };
		HttpResponse res;
		try {
			HttpParams httpParams = new BasicHttpParams();
			// Both the connect and the read time out after 3000 ms, so an unreachable server falls
			// through to the default result.
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
			HttpConnectionParams.setSoTimeout(httpParams, 3000);
			res = new DefaultHttpClient(httpParams).execute(post);
			if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String response = EntityUtils.toString(res.getEntity()).replace("\r\n", "");
				JSONObject json = new JSONObject(response);
				try {
					PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(
							this.context.getPackageName(), 0);
					String currentVersion = packageInfo.versionName;

					try {
						result[0] = json.getString("version");
						result[1] = json.getString("force");
						result[2] = json.getString("path");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// major, then minor, then patch decide
					String[] serverVersion = result[0].split("\\.");
					String[] clientVersion = currentVersion.split("\\.");
					int diff = 0;
					// Compares up to three numeric parts and stops at the first that differs; for
					// example, server 1.3.0 against client 1.2.9 gives diff 0, then 1, so an
					// update is reported. A version with fewer than three parts or a non-numeric
					// part throws, and the outer catch turns that into the default result.
					for (int i = 0; diff == 0 && i < 3; i++) {
						diff = Integer.parseInt(serverVersion[i]) - Integer.parseInt(clientVersion[i]);
					}
					if (diff > 0) {
						return result;
					} else {
						UpdateUtil.saveLastUpdateTime(this.context);
						// Up to date: the caller's second parameter alone says so.
						return params.length == 2 ? new String[] { params[1] } : null;
					}

				} catch (PackageManager.NameNotFoundException e) {

				}
			}
		} catch (Exception e1) {

		}
		// No usable answer: the defaults, with no download path, report a network error.
		return params.length == 2 ? result : null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return checkVersion((String[]) params);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onPostExecute(Object result) {
		String[] response = (String[]) result;
		super.onPostExecute(response);
		// Nothing is shown if the task was cancelled or checkVersion returned null. Otherwise the
		// check dialog is removed and the checker starts in a new task.
		if (!this.isCancelled() && response != null) {
			((Activity) this.context).removeDialog(OfficePanel.DIALOG_CHECK);
			Intent intent = new Intent(this.context, OfficeCheckerSelective.class);
			intent.putExtra("UPDATE_RESPONSE", response);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
		}
	}
}
