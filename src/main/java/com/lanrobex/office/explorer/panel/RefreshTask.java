package com.lanrobex.office.explorer.panel;

/**
 * Runnable that reloads the given activity's file list each time it is run.
 */
final class RefreshTask implements Runnable {
    final BaseActivity activity;

    RefreshTask(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void run() {
        BaseActivity.reloadList(this.activity);
    }
}
