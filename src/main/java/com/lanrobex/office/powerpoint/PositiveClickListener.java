/*
 * Forwards a click on the dialog's positive button to the builder's positive listener, passing the
 * dialog and BUTTON_POSITIVE as a DialogInterface button click does.
 */
package com.lanrobex.office.powerpoint;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

    final GotoDialogBuilder builder;
    final GotoDialog dialog;

    PositiveClickListener(GotoDialogBuilder builder, GotoDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
