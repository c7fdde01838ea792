/*
 * Rename dialog for one file. It shows the file's current name in an edit field and passes the
 * parent path, this dialog and the context to RenameConfirmListener, which reads nameEdit and file
 * and writes newFile through these package-visible fields.
 */
package com.lanrobex.office.explorer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.lanrobex.office.powerpoint.R;

import java.io.File;

public final class RenameDialog extends Dialog
{
	EditText nameEdit = null;
	File file = null;
	File newFile = null;

	public RenameDialog(final Context context, final File file, final BaseAdapter fileAdapter)
	{
		super(context);
		// The title is a fixed English string rather than a string resource.
		this.setTitle("Rename File");
		this.setContentView(R.layout.public_file_rename);
		// get the parent path of the file to rename
		final String parentPath = file.getParent();
		this.file = file;
		final Button confirmBtn = (Button) findViewById(R.id.file_rename_ok);
		final Button cancelBtn = (Button) findViewById(R.id.file_rename_cancel);

		nameEdit = (EditText) findViewById(R.id.file_rename_edit);
		nameEdit.setText(file.getName());
		confirmBtn.setOnClickListener(new RenameConfirmListener(this, parentPath, context));
		cancelBtn.setOnClickListener(new CancelListener(this));

	}
}
