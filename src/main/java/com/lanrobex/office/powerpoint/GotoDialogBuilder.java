/*
 * Builds a GotoDialog from its inflated layout, with up to two buttons. create reads the text and
 * listener stored by setPositiveButton and setNegativeButton. A button with no text is hidden, and
 * one with text but no listener is shown without a click handler. Otherwise a handler is attached
 * that looks up the listener on this builder at click time.
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

public final class GotoDialogBuilder {
    private Context context;
    /**
     * Package-visible so the click handlers can read them when clicked; for a button that got a
     * handler, a later change here reaches dialogs already built.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    private String positiveText;
    private String negativeText;
    public GotoDialogBuilder(Context context) {
        this.context = context;
    }

    public final GotoDialog create() {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GotoDialog dialog = new GotoDialog(this.context);
        // Must come before any content is added to the dialog, as Android requires for window
        // features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = layoutInflater.inflate(R.layout.powerpoint_navigate_goto_dialog, null);
        dialog.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button positiveButton = (Button) v.findViewById(R.id.powerpoint_navigate_goto_positive_button);
        if (this.positiveText != null) {
            positiveButton.setText(this.positiveText);
            if (this.positiveListener != null) {
                // The handler only forwards the click and does not dismiss the dialog, so the
                // listener must do that.
                positiveButton.setOnClickListener(new PositiveClickListener(this, dialog));
            }
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        Button negativeButton = (Button) v.findViewById(R.id.powerpoint_navigate_goto_negative_button);
        if (this.negativeText != null) {
            negativeButton.setText(this.negativeText);
            if (this.negativeListener != null) {
                negativeButton.setOnClickListener(new NegativeClickListener(this, dialog));
            }
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        dialog.setContentView(v);
        return dialog;
    }

    public final GotoDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public final GotoDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }
}
