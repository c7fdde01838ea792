/*
 * Routes taps on the main OfficePanel list by position: 0 opens OfficeRecentFile, 1 opens
 * OfficeStarFile, 2 opens local storage browsing, and 3 starts a manual update check; other
 * positions do nothing. The update check keeps its VersionCheckTask in panel.retainedUpdater,
 * recovering one saved across a configuration change if needed, so that only the newest check
 * keeps running.
 */
package com.lanrobex.office.explorer.panel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrobex.office.explorer.StorageFinder;
import com.lanrobex.office.explorer.StoragePath;
import com.lanrobex.office.explorer.update.UpdateUtil;
import com.lanrobex.office.explorer.update.VersionCheckTask;
import com.lanrobex.office.powerpoint.R;

final class PanelItemClickListener implements AdapterView.OnItemClickListener {
    final OfficePanel panel;

    PanelItemClickListener(OfficePanel paramOfficePanel) {
        this.panel = paramOfficePanel;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                                  int paramInt, long paramLong) {
        Intent localIntent;
        switch (paramInt) {
            default:
                return;
            case 0:
                localIntent = new Intent(panel, OfficeRecentFile.class);
                panel.startActivity(localIntent);
                break;
            case 1:
                localIntent = new Intent(panel, OfficeStarFile.class);
                panel.startActivity(localIntent);
                break;
            case 2:
                String[] mountpoints = StorageFinder.takeMountPoints();
                String rootPath = StoragePath.getDefaultRootPath();
                // The last character is dropped from the default root, so a path /a/b/ becomes
                // /a/b and can be matched as a substring of a mount point; an empty path would
                // make substring throw.
                rootPath = rootPath.substring(0, rootPath.length() - 1);
                // Several mount points, or one that does not contain the root, lead to the chooser
                // of roots. No mount points, or exactly one containing the root, open
                // OfficeLocalFile directly at rootPath through the ROOT extra.
                if (mountpoints.length != 0 && (mountpoints.length != 1 || !mountpoints[0].contains(rootPath))) {
                    localIntent = new Intent(panel, OfficeLocalFileRootDirectory.class);
                } else {
                    localIntent = new Intent(panel, OfficeLocalFile.class);
                    localIntent.putExtra("ROOT", rootPath);
                }
                panel.startActivity(localIntent);
                break;
            case 3:
                // Without a network the disconnect dialog is shown and no task is started.
                if (!UpdateUtil.isNetworkAvailable(panel)) {
                    panel.showDialog(OfficePanel.DIALOG_NETWORK_DISCONNECT);
                    return;
                }
                panel.showDialog(OfficePanel.DIALOG_CHECK);
                
                // Cancel old updater
                if (panel.retainedUpdater == null)
                    panel.retainedUpdater = (VersionCheckTask)panel.getLastNonConfigurationInstance(); 
                // This instance's task, or one retained from the previous instance, is cancelled
                // first, so an earlier check cannot run alongside the new one.
                if ((panel.retainedUpdater != null) && !panel.retainedUpdater.isCancelled()) {
                    panel.retainedUpdater.cancel(true);               
                }
                // Create task                        			    
                String url = panel.getString(R.string.upgrade_url) + "/Update?sort=" + 4;
                panel.retainedUpdater = new VersionCheckTask(panel);
                panel.retainedUpdater.execute(new String[]{url, "MANUEL"});
                break;
        }
    }
}
