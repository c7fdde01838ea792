/*
 * Moves from the splash screen to OfficePanel: it starts the panel, then finishes the splash so
 * back navigation does not return to it.
 */
package com.lanrobex.office.explorer.panel;

import android.content.Intent;

final class SplashToPanelRunnable implements Runnable {
    final OfficeSplash splash;

    SplashToPanelRunnable(OfficeSplash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        Intent localIntent = new Intent(this.splash, OfficePanel.class);
        this.splash.startActivity(localIntent);
        this.splash.finish();
    }
}
