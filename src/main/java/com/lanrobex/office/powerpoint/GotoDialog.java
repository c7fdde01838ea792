/*
 * Dialog for the go-to prompt. getGotoInput finds the input view in the dialog's content, so it
 * returns null until GotoDialogBuilder.create has set that content.
 */
package com.lanrobex.office.powerpoint;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

public final class GotoDialog extends Dialog
{
    public GotoDialog(Context context) {
        super(context);
    }

    public GotoDialog(Context context, int theme) {
        super(context, theme);
    }

    public final EditText getGotoInput() {
        return (EditText)this.findViewById(R.id.powerpoint_navigate_goto_input);
    }
}
