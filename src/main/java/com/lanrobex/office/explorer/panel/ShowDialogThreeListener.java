package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class ShowDialogThreeListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ShowDialogThreeListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Dialog button that runs operation 3 through BaseActivity.runOperation on the held
        // activity.
        BaseActivity.runOperation(this.activity, 3);
    }
}
