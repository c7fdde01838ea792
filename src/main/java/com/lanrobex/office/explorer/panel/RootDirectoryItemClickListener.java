/*
 * Opens OfficeLocalFile at the storage root the user tapped, putting the path from directory.roots
 * under the ROOT extra.
 */
package com.lanrobex.office.explorer.panel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RootDirectoryItemClickListener implements AdapterView.OnItemClickListener {
    final OfficeLocalFileRootDirectory directory;

    RootDirectoryItemClickListener(OfficeLocalFileRootDirectory paramOfficeLocalFileRootDirectory) {
        this.directory = paramOfficeLocalFileRootDirectory;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Intent localIntent = new Intent(this.directory, OfficeLocalFile.class);
        // The tapped position indexes roots directly, so the list rows must be in the same order
        // as roots.
        localIntent.putExtra("ROOT", (String) this.directory.roots.get(paramInt));
        this.directory.startActivity(localIntent);
    }
}
