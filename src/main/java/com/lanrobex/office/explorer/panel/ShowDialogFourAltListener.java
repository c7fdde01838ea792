package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class ShowDialogFourAltListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ShowDialogFourAltListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Same as ShowDialogFourListener: runs operation 4 through BaseActivity.actOnSelection.
        this.activity.actOnSelection(4);
    }
}
