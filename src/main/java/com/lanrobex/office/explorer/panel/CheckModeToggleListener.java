/*
 * Toggles the file list of a BaseActivity between normal browsing and multi-select mode each time
 * its button is clicked. The shared flag activity.multiSelect decides the direction and is flipped
 * first. The adapter's selection mode, the button icon and whether the up button can be clicked
 * all follow that flag. Only row views currently attached to the ListView have their checkboxes
 * changed directly, by pairing each visible adapter position with its child view.
 */
package com.lanrobex.office.explorer.panel;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.lanrobex.office.explorer.adapter.FileListAdapter;
import com.lanrobex.office.powerpoint.R;

import java.io.File;

final class CheckModeToggleListener implements View.OnClickListener {
    final BaseActivity activity;

    CheckModeToggleListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    /**
     * Sets a checkbox's visibility and, when asked, clears its check; a null box, as findViewById
     * returns when the row has no such id, is skipped.
     */
    private static void applyCheckBoxState(CheckBox paramCheckBox, int paramInt, boolean paramBoolean) {
        if (paramCheckBox != null) {
            paramCheckBox.setVisibility(paramInt);
            if (paramBoolean) {
                paramCheckBox.setChecked(false);
            }
        }
    }

    @Override
    public final void onClick(View paramView) {
        int i;
        // Leaving multi-select: the adapter's checked state is reset before the visible rows are
        // cleared, so the adapter and the on-screen boxes end up in the same state.
        if (this.activity.multiSelect) {
            this.activity.multiSelect = false;
            this.activity.checkboxButton.setImageResource(R.drawable.main_menu_icon_checkbox_eff);
            FileListAdapter localFileListAdapter1 = (FileListAdapter) this.activity.listView.getAdapter();
            localFileListAdapter1.setSelectionMode(false);
            localFileListAdapter1.resetChecked();
            int j = this.activity.listView.getLastVisiblePosition();
            int k = this.activity.listView.getFirstVisiblePosition();
            Log.i("", "first: " + k + " last: " + j);
            // Children of a ListView are indexed from the first visible row, so child i shows
            // adapter item first+i, and the loop runs to n inclusive. Example: first 3 and last 7
            // give n 4 and five rows, with items 3 to 7 at children 0 to 4.
            int n = j - k;
            for (i = 0; i <= n; i++) {
                File localFile2 = (File) localFileListAdapter1.getItem(i + k);
                Log.i("", localFile2.getName());
                CheckBox localCheckBox2 = null;
                if (localFile2.isDirectory())
                    localCheckBox2 = (CheckBox) this.activity.listView.getChildAt(i).findViewById(R.id.folder_checkbox);
                else
                    localCheckBox2 = (CheckBox) this.activity.listView.getChildAt(i).findViewById(R.id.file_checkbox);
                // Leaving check mode hides each visible box and clears its
                // check.
                applyCheckBoxState(localCheckBox2, View.GONE, true);
            }
            // The up button stays disabled for the whole of multi-select mode and is enabled again
            // only here, on leaving it.
            this.activity.upButton.setClickable(true);
        } else {
            this.activity.multiSelect = true;
            this.activity.upButton.setClickable(false);
            this.activity.checkboxButton.setImageResource(R.drawable.main_menu_icon_checkbox_clicked);
            FileListAdapter localFileListAdapter = (FileListAdapter) this.activity.listView.getAdapter();
            int i1 = this.activity.listView.getLastVisiblePosition();
            Log.i("", "first: " + this.activity.listView.getFirstVisiblePosition() + " last: " + i1);
            // Same span as when leaving the mode: last minus first visible position, walked
            // inclusively from the first visible row.
            int m = this.activity.listView.getLastVisiblePosition() - this.activity.listView.getFirstVisiblePosition();
            int i2 = this.activity.listView.getFirstVisiblePosition();
            localFileListAdapter.setSelectionMode(true);
            for (int i3 = 0; i3 <= m; i3++) {
                File localFile1 = (File) localFileListAdapter.getItem(i3 + i2);
                Log.i("", localFile1.getName());
                CheckBox localCheckBox1 = null;
                if (localFile1.isDirectory())
                    localCheckBox1 = (CheckBox) this.activity.listView.getChildAt(i3).findViewById(R.id.folder_checkbox);
                else
                    localCheckBox1 = (CheckBox) this.activity.listView.getChildAt(i3).findViewById(R.id.file_checkbox);
                // The checkbox is used without a null check here, so every
                // visible row must hold the checkbox id for its type.
                localCheckBox1.setVisibility(View.VISIBLE);
                // With false the existing check state is kept, so entering the mode only reveals
                // the boxes.
                applyCheckBoxState(localCheckBox1, View.VISIBLE, false);
            }
        }
    }
}
