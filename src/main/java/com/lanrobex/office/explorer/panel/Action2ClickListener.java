package com.lanrobex.office.explorer.panel;

import android.view.View;

final class Action2ClickListener implements View.OnClickListener {
    final BaseActivity activity;

    Action2ClickListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.actOnSingleFile(2);
    }
}
