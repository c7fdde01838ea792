/*
 * Splash activity built in code: a large centred title, a service start, then a delayed hand-off.
 */
package com.lanrobex.office.explorer.panel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.lanrobex.office.explorer.update.OfficeFileService;
import com.lanrobex.office.powerpoint.R;

/**
 * The launcher: shows the app's name, starts the cleanup of a leftover update file and hands
 * over to the panel after a short delay.
 */
public class OfficeSplash extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText(R.string.app_name);
		title.setTextSize(32);
		title.setGravity(Gravity.CENTER);
		setContentView(title);
		// startService only starts OfficeFileService; the splash does not wait for its cleanup
		// before handing over.
		startService(new Intent(this, OfficeFileService.class));
		// The Handler is bound to the main thread's looper, so SplashToPanelRunnable runs there
		// 1500 ms later; a recreated activity posts it again.
		new Handler().postDelayed(new SplashToPanelRunnable(this), 1500L);
	}
}
