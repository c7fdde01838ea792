/*
 * After a 5 second wait, deletes the downloaded package from external storage, retrying until the
 * delete succeeds, and then stops OfficeFileService.
 */
package com.lanrobex.office.explorer.update;

import android.os.Environment;

import com.lanrobex.office.powerpoint.R;

import java.io.File;

final class UpdateCleanupRunnable implements Runnable {
	
	final OfficeFileService service;

	UpdateCleanupRunnable(OfficeFileService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(5000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Keep trying to delete the downloaded package, then stop the service
		while (!this.service.deleted) {
			File save = new File(Environment.getExternalStorageDirectory(),
					this.service.getString(R.string.app_file));
			if (save.exists()) {
				this.service.deleted = save.delete();
				if (!this.service.deleted) {
					continue;
				}
			}
			this.service.stopSelf();
			break;
		}
	}

}
