/*
 * View click listener that asks the held BaseActivity to run single-file action 2 on each click;
 * the clicked view is ignored.
 */
package com.lanrobex.office.explorer.panel;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
    final BaseActivity activity;

    SendClickListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.actOnSingleFile(2);
    }
}
