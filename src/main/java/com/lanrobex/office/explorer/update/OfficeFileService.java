/*
 * Unbound service: onCreate starts a new thread running UpdateCleanupRunnable with this service.
 * onBind returns null, so clients cannot bind to it.
 */
package com.lanrobex.office.explorer.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Deletes the update package left by a direct download in the background, then stops.
 */
public class OfficeFileService extends Service {

	boolean deleted;

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(new UpdateCleanupRunnable(this)).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
