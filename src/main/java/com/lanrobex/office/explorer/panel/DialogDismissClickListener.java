/*
 * Button handler for OfficePanel dialogs that dismisses the dialog whatever button index was
 * pressed, so each button using it just closes the dialog.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final OfficePanel panel;

    DialogDismissClickListener(OfficePanel paramOfficePanel) {
        this.panel = paramOfficePanel;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
