/*
 * Cancel button handler that closes the rename dialog without touching the file.
 */
package com.lanrobex.office.explorer.dialog;

import android.view.View;

final class CancelListener implements View.OnClickListener {
    final RenameDialog dialog;

    CancelListener(RenameDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
        dialog.dismiss();
    }

}
