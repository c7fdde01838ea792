/*
 * Cancel handler for OfficePanel dialogs: when a dialog is cancelled, such as by the back key, it
 * dismisses that dialog explicitly.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class DialogCancelDismissListener implements DialogInterface.OnCancelListener {
    final OfficePanel panel;

    DialogCancelDismissListener(OfficePanel paramOfficePanel) {
        this.panel = paramOfficePanel;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface) {
        paramDialogInterface.dismiss();
    }
}
