/*
 * Acts on the choice made in the settings dialog: index 0 starts OfficeFeedback, and index 1 shows
 * the about dialog built from the about_us_dialog layout.
 */
package com.lanrobex.office.explorer.panel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanrobex.office.powerpoint.R;

final class SettingsItemClickListener implements DialogInterface.OnClickListener {
    final SettingsButtonClickListener parent;

    SettingsItemClickListener(SettingsButtonClickListener paramButtonClickListener) {
        this.parent = paramButtonClickListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            default:
                return;
            case 0:
                Intent localIntent = new Intent(this.parent.panel, OfficeFeedback.class);
                this.parent.panel.startActivity(localIntent);
                return;
            // Case 1 has no body, so it falls out of the switch into the about dialog code; all
            // other indexes have already returned.
            case 1:
        }
        View localView = LayoutInflater.from(this.parent.panel).inflate(R.layout.about_us_dialog, null);
        // The OK handler does nothing, so the button only closes the dialog.
        new AlertDialog.Builder(this.parent.panel).setTitle("DocSuite \u00ae").setView(localView).setPositiveButton(R.string.ok, new AboutDialogOkListener(this)).show();
    }
}
