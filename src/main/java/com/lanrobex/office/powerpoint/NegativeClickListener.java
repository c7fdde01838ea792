/*
 * Forwards a click on the dialog's negative button to the builder's negative listener, passing the
 * dialog and BUTTON_NEGATIVE as a DialogInterface button click does.
 */
package com.lanrobex.office.powerpoint;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {

    final GotoDialogBuilder builder;
    final GotoDialog dialog;

    NegativeClickListener(GotoDialogBuilder builder, GotoDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
