/*
 * Handles the OK button of the about dialog built in SettingsItemClickListener; its body is empty,
 * so pressing OK only closes the dialog.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class AboutDialogOkListener implements DialogInterface.OnClickListener {
    final SettingsItemClickListener parent;

    AboutDialogOkListener(SettingsItemClickListener paramItemClickListener) {
        this.parent = paramItemClickListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
