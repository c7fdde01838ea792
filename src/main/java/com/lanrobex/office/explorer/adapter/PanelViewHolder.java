/*
 * Caches the icon, title and detail views of one panel row so PanelAdapter can rebind them without
 * findViewById calls.
 */
package com.lanrobex.office.explorer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PanelViewHolder {
    ImageView icon;
    final PanelAdapter panel;
    TextView title;
    TextView detail;

    PanelViewHolder(PanelAdapter panel)
    {
        this.panel = panel;
    }

}
