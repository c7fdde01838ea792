/*
 * Downloads the update package on a background thread with a plain GET to the given URL. The
 * response body is streamed into a file, named by the app_file string, at the root of external
 * storage. When the file is complete, a message with what=0 carries that File under key "apk" to
 * the downloader's handler, which installs it on the main thread. An I/O failure instead shows a
 * toast on the UI thread and finishes the downloader.
 */
package com.lanrobex.office.explorer.update;

import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.widget.Toast;

import com.lanrobex.office.powerpoint.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ApkDownloadThread extends Thread {

	final OfficeDownloader downloader;
	final String url;

	ApkDownloadThread(OfficeDownloader downloader, String url) {
		this.downloader = downloader;
		this.url = url;
	}

	@Override
	public final void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(this.url);
		try {
			HttpResponse httpResponse = client.execute(get);
			InputStream instream = httpResponse.getEntity().getContent();
			if (instream != null) {
				File save = new File(Environment.getExternalStorageDirectory(),
						this.downloader.getString(R.string.app_file));
				if (save.exists()) {
					save.delete();
				}
				FileOutputStream outputStream = new FileOutputStream(save);
				byte[] b = new byte[1024];
				int l = -1;
				// Copies in 1 KB chunks. read returns -1 only at end of stream, and the last chunk
				// can be shorter than 1024, so only the first l bytes of each read are written.
				while ((l = instream.read(b)) != -1) {
					outputStream.write(b, 0, l);
				}
				outputStream.flush();
				instream.close();
				outputStream.close();
				// The message is sent only after both streams are closed, so the handler receives
				// a complete file; what=0 is the only case InstallHandler acts on.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putSerializable("apk", save);
				msg.setData(data);
				msg.what = 0;
				this.downloader.handler.sendMessage(msg);
			}
		} catch (ClientProtocolException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			// a toast needs the main thread
			this.downloader.runOnUiThread(() -> Toast.makeText(this.downloader,
					this.downloader.getString(R.string.no_space_left_on_device), 1000).show());
			this.downloader.finish();
		}
	}
}
