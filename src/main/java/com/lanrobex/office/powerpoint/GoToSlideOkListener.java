/*
 * Reads the number typed into the go-to-slide dialog and asks the activity to show that slide.
 */
package com.lanrobex.office.powerpoint;

import android.content.DialogInterface;

/**
 * 解析输入的页码并跳转
 */
final class GoToSlideOkListener implements DialogInterface.OnClickListener {

	GoToSlideClickListener parent;

	GoToSlideOkListener(GoToSlideClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			GotoDialog dlg = (GotoDialog) dialog;
			// Empty or non-numeric input throws NumberFormatException, which is ignored, and the
			// finally block still dismisses the dialog. Range checks on the number are left to
			// gotoSlide.
			int number = Integer.parseInt(dlg.getGotoInput().getEditableText().toString());
			PowerPointActivity.gotoSlide(this.parent.activity, number);
		} catch (NumberFormatException ex) {
			/* noop */
		} finally {
			dialog.dismiss();
		}
	}
}
