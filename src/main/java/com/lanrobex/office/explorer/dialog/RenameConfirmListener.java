/*
 * Confirms a rename. It builds the target File from the parent directory and the edited name,
 * refuses a target that already exists, and otherwise renames with File.renameTo. Failures are
 * reported in an alert while the rename dialog stays open; success reloads the activity list and
 * closes the dialog.
 */
package com.lanrobex.office.explorer.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.lanrobex.office.explorer.panel.BaseActivity;
import com.lanrobex.office.powerpoint.R;

import java.io.File;

final class RenameConfirmListener implements View.OnClickListener {
    final RenameDialog dialog;
    final String parentPath;
    final Context context;

    RenameConfirmListener(RenameDialog dialog, String parentPath, Context context)
    {
        this.dialog = dialog;
        this.parentPath = parentPath;
        this.context = context;
    }

    public final void onClick(View v)
    {
        // For example, parent /sdcard/docs and typed name a.ppt give /sdcard/docs/a.ppt, which is
        // stored in the dialog's newFile.
        dialog.newFile = new File(parentPath + File.separator + dialog.nameEdit.getText().toString());
        final AlertDialog alert = new AlertDialog.Builder(context).setTitle(R.string.rename_warning)
                .setPositiveButton(R.string.ok, new DismissListener(this)).setCancelable(true).create();
        // Checking for an existing target first means the rename is never attempted onto a file
        // that already exists.
        if (!dialog.newFile.exists())
        {
            // On success the context is cast to BaseActivity to reload the list, so the dialog
            // must be created from a BaseActivity.
            if (!dialog.file.renameTo(dialog.newFile))
            {
                alert.setMessage(context.getString(R.string.rename_failed));
                alert.show();
            } else
            {
                ((BaseActivity) context).reloadList();
                dialog.dismiss();
            }
        } else
        {
            alert.setMessage(context.getString(R.string.file_existed));
            alert.show();
        }
    }
}
