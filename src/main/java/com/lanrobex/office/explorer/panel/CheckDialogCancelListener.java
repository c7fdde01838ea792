/*
 * Cancel listener that dismisses the dialog it is attached to when that dialog is cancelled.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

/**
 * Cancel listener that dismisses the cancelled dialog, like DialogCancelDismissListener.
 */
final class CheckDialogCancelListener implements DialogInterface.OnCancelListener {
    final OfficePanel panel;

    CheckDialogCancelListener(OfficePanel paramOfficePanel) {
        this.panel = paramOfficePanel;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface) {
        // Uses only the DialogInterface passed in, so any dialog can share it.
        paramDialogInterface.dismiss();
    }
}
