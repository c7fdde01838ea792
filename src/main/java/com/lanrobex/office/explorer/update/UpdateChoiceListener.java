/*
 * Acts on the item picked in the update choice dialog. Item 0 opens an app store search for this
 * package, and item 1 starts OfficeDownloader on a URL built from the server path and records the
 * update time. Every item except an unknown one finishes the checker.
 */
package com.lanrobex.office.explorer.update;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.lanrobex.office.powerpoint.R;

final class UpdateChoiceListener implements DialogInterface.OnClickListener {

	final OfficeCheckerSelective checker;

	UpdateChoiceListener(OfficeCheckerSelective activity) {
		this.checker = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			try {
				// If no app handles the market scheme, a toast is shown and the checker still
				// finishes below.
				this.checker.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:"
						+ this.checker.packageName)));
				this.checker.finish();
			} catch (ActivityNotFoundException exception) {
				Toast.makeText(this.checker, "market找不到该产品", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
			}
			dialog.dismiss();
			this.checker.finish();
			break;

		case 1:
			// Backslashes in the server path become slashes before the path is appended to the
			// upgrade_url resource; for example, a\b.apk gives upgrade_url + "/a/b.apk".
			String path = this.checker.updateResponse[2].replace("\\", "/");
			String url = this.checker.getString(R.string.upgrade_url) + "/" + path;
			Intent intent = new Intent(this.checker, OfficeDownloader.class);
			Bundle data = new Bundle();
			data.putString("url", url);
			intent.putExtras(data);
			this.checker.startActivity(intent);

			this.checker.finish();

			// Stores the current time as the last update, the same as an up-to-date check does.
			UpdateUtil.saveLastUpdateTime(this.checker);
			
			dialog.dismiss();
			this.checker.finish();
			break;
		default:
			break;
		}

	}

}
