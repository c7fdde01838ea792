/*
 * Closes only the warning alert it is attached to; the rename dialog underneath stays open for
 * another attempt.
 */
package com.lanrobex.office.explorer.dialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final RenameConfirmListener owner;

    DismissListener(RenameConfirmListener owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int id)
    {
        dialog.dismiss();
    }

}
