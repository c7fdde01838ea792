/*
 * Dialog click listener bound to one BaseActivity. It ignores which dialog and button fired and
 * always passes 4 to actOnSelection, the same call StarredRemoveListener makes.
 */
package com.lanrobex.office.explorer.panel;

import android.content.DialogInterface;

final class RecentRemoveListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    RecentRemoveListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Dialog button that runs operation 4 through BaseActivity.actOnSelection on the held
        // activity.
        this.activity.actOnSelection(4);
    }
}
