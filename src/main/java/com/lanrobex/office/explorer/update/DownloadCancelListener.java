/*
 * Runs when the download progress dialog is cancelled. It sets cancelled so that InstallHandler
 * skips the install if the download finishes later, then finishes the downloader.
 */
package com.lanrobex.office.explorer.update;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {

	final OfficeDownloader downloader;

	DownloadCancelListener(OfficeDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.cancel();
		this.downloader.cancelled = true;
		this.downloader.finish();
	}

}
