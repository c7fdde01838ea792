/*
 * Dialog button bound to one BaseActivity. Every click, whichever dialog instance or button index
 * it reports, removes the activity's file-info dialog.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class FileInfoOkListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    FileInfoOkListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // removeDialog drops the cached dialog 6, so the next showDialog(6) builds it afresh
        // instead of reusing the old one.
        this.activity.removeDialog(BaseActivity.DIALOG_FILE_INFO);
    }
}
