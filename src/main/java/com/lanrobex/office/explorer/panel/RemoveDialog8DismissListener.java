package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class RemoveDialog8DismissListener implements DialogInterface.OnDismissListener {
    final BaseActivity activity;

    RemoveDialog8DismissListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface) {
        this.activity.removeDialog(8);
    }
}
