package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class ShowDialogFourListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ShowDialogFourListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Dialog button that runs operation 4 through BaseActivity.runOperation on the held
        // activity.
        BaseActivity.runOperation(this.activity, 4);
    }
}
