/*
 * Confirm button for a dialog. A click passes operation 3 to the activity given at construction.
 * It never looks at which dialog or which button fired.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    DeleteConfirmListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Dialog button that runs operation 3 through BaseActivity.actOnSelection on the held
        // activity.
        this.activity.actOnSelection(3);
    }
}
