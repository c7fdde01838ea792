/*
 * Shows a full-screen activity whose work is posted to a Handler, so FeedbackRunnable runs after
 * onCreate returns.
 */
package com.lanrobex.office.explorer.panel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class OfficeFeedback extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hide status bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	    new Handler().post(new FeedbackRunnable(this));
		
	}
	

}
