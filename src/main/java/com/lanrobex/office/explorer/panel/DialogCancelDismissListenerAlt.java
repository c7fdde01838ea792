package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

/**
 * Cancel listener that dismisses the cancelled dialog, like DialogCancelDismissListener.
 */
final class DialogCancelDismissListenerAlt implements DialogInterface.OnCancelListener {
    final OfficePanel panel;

    DialogCancelDismissListenerAlt(OfficePanel paramOfficePanel) {
        this.panel = paramOfficePanel;
    }

    @Override
    public final void onCancel(DialogInterface paramDialogInterface) {
        paramDialogInterface.dismiss();
    }
}
