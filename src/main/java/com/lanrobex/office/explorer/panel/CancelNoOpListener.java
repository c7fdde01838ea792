/*
 * Dialog button handler holding a BaseActivity whose click does nothing; an AlertDialog button
 * using it still closes the dialog by default.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class CancelNoOpListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    CancelNoOpListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
