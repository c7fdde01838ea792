/*
 * Button listener for a dialog. onClick ignores the dialog, the button index and the stored
 * activity, so the dialog's own closing is the only effect.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

/**
 * Dialog button that does nothing; the dialog closes itself on click.
 */
final class EmailClientNoticeListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    EmailClientNoticeListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
