package com.lanrobex.office.explorer.panel;

/**
 * Runnable that slides in the given activity's panel menu each time it is run.
 */
final class RefreshTask implements Runnable {
    final BaseActivity activity;

    RefreshTask(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void run() {
        this.activity.animatePanelMenu();
    }
}
