/*
 * Dismiss listener: whenever the rename dialog closes, by any button or by cancel, the activity
 * drops it, so the next show builds a fresh dialog.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class RenameDismissListener implements DialogInterface.OnDismissListener {
    final BaseActivity activity;

    RenameDismissListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface) {
        this.activity.removeDialog(BaseActivity.DIALOG_RENAME);
    }
}
