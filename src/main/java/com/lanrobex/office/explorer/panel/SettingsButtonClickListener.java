/*
 * Opens the settings list dialog when its button is clicked. The dialog has an inflated header
 * titled with the setting string and the array_setting entries as items. A
 * SettingsItemClickListener holding this listener handles the choice and reaches the panel through
 * it.
 */
package com.lanrobex.office.explorer.panel;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrobex.office.powerpoint.R;

final class SettingsButtonClickListener implements View.OnClickListener {
    final OfficePanel panel;

    SettingsButtonClickListener(OfficePanel paramOfficePanel) {
        this.panel = paramOfficePanel;
    }

    @Override
    public final void onClick(View paramView) {
        View localView = LayoutInflater.from(this.panel).inflate(R.layout.public_office_dialog_create_doc_header, null);
        ((TextView) localView.findViewById(R.id.public_office_dialog_header_txt)).setText(this.panel.getString(R.string.setting));
        new AlertDialog.Builder(this.panel).setCustomTitle(localView).setItems(R.array.array_setting, new SettingsItemClickListener(this)).show();
    }
}
