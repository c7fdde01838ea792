/*
 * Dialog click listener bound to one BaseActivity. Any click, from any button of the dialog it is
 * set on, hands operation 3 to actOnSelection.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class StarredDeleteListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    StarredDeleteListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Same as DeleteConfirmListener: runs operation 3 through BaseActivity.actOnSelection.
        this.activity.actOnSelection(3);
    }
}
