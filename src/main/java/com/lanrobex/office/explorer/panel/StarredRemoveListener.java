/*
 * Dialog click listener tied to one BaseActivity. The dialog and the button index are ignored, so
 * every click it receives calls actOnSelection with operation 4.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class StarredRemoveListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    StarredRemoveListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Same as RecentRemoveListener: runs operation 4 through BaseActivity.actOnSelection.
        this.activity.actOnSelection(4);
    }
}
