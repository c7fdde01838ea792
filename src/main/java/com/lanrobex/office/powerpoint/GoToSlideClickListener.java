/*
 * Builds and shows the go-to-slide dialog, wiring its Cancel and OK buttons to their listeners.
 */
package com.lanrobex.office.powerpoint;

import android.view.View;

/**
 * 弹出跳转到指定页的对话框
 *
 */
final class GoToSlideClickListener implements View.OnClickListener {

	PowerPointActivity activity;

	GoToSlideClickListener(PowerPointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// GoToSlideOkListener casts the dialog to GotoDialog, so this builder must create that
		// type. Both listeners get this object so they can reach the activity through it.
		new GotoDialogBuilder(v.getContext()).setNegativeButton(v.getContext().getString(R.string.cancel),
				new GoToSlideCancelListener(this)).setPositiveButton(v.getContext().getString(R.string.ok),
				new GoToSlideOkListener(this)).create().show();
	}
}
