package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class ShowDialogThreeAltListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ShowDialogThreeAltListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Same as ShowDialogThreeListener: runs operation 3 through BaseActivity.actOnSelection.
        this.activity.actOnSelection(3);
    }
}
