/*
 * Runnable that calls animatePanelMenu on the BaseActivity given to its constructor, each time it
 * runs.
 */
package com.lanrobex.office.explorer.panel;

/**
 * Runnable that slides in the given activity's panel menu each time it is run.
 */
final class AnimatePanelMenuRunnable implements Runnable {
    final BaseActivity activity;

    AnimatePanelMenuRunnable(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void run() {
        this.activity.animatePanelMenu();
    }
}
