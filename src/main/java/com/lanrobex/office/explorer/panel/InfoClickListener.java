/*
 * View click listener that asks the held BaseActivity to run single-file action 1 on each click,
 * ignoring the clicked view.
 */
package com.lanrobex.office.explorer.panel;

import android.view.View;

final class InfoClickListener implements View.OnClickListener {
    final BaseActivity activity;

    InfoClickListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.actOnSingleFile(1);
    }
}
