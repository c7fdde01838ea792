/*
 * Runs on the main thread when ApkDownloadThread reports a finished download. It hands the saved
 * package file to the system installer through a view intent with the package-archive MIME type.
 */
package com.lanrobex.office.explorer.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class InstallHandler extends Handler {

	final OfficeDownloader downloader;

	InstallHandler(OfficeDownloader downloard) {
		this.downloader = downloard;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			File file = (File) msg.getData().get("apk");
			// If the user cancelled during the download, the file is left in place and nothing
			// happens. If the activity is already finishing, the file is deleted instead of
			// installed.
			if (!this.downloader.cancelled) {
				if (this.downloader != null && !this.downloader.isFinishing()) {
					this.downloader.dismissDialog(this.downloader.progressDialogId);
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
						this.downloader.startActivity(intent);
						this.downloader.finish();
					} catch (Exception e) {
						this.downloader.finish();
					}
				} else {
					file.delete();
				}
			}
			break;
		}
	}
}
