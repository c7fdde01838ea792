/*
 * Click handler holding a BaseActivity that does nothing when pressed; AlertDialog's default
 * button dismissal is its only visible effect.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    EmptyClickListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
