/*
 * Click handler that closes the OfficeLocalFileRootDirectory screen by finishing it, which returns
 * the user to the activity beneath it on the back stack.
 */
package com.lanrobex.office.explorer.panel;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final OfficeLocalFileRootDirectory directory;

    CloseClickListener(OfficeLocalFileRootDirectory paramOfficeLocalFileRootDirectory) {
        this.directory = paramOfficeLocalFileRootDirectory;
    }

    @Override
    public final void onClick(View paramView) {
        directory.finish();
    }
}
