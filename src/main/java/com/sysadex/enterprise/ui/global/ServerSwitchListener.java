/*
 * Handles a pick in the login screen's server list dialog. Positions 0 to 2 each store a fixed
 * server host in AppPreferences and toast the matching entry of serverNames; position 3 stores
 * nothing and shows no toast. The dialog is dismissed for every position.
 */
package com.sysadex.enterprise.ui.global;

import android.view.View;
import android.widget.AdapterView;

import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.common.util.ToastUtils;

class ServerSwitchListener implements android.widget.AdapterView.OnItemClickListener {

    final LoginActivity activity;
    final String[] serverNames;
    final com.ui.dialog.widget.ListDialog dialog;

    ServerSwitchListener(LoginActivity activity, String[] serverNames, com.ui.dialog.widget.ListDialog dialog) {
        this.activity = activity;
        this.serverNames = serverNames;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            AppPreferences.setServerHost("http://www.service-host.example");
        } else if (position == 1) {
            AppPreferences.setServerHost("http://qa.service-host.example");
        } else if (position == 2) {
            AppPreferences.setServerHost("http://172.20.10.104/fc-web");
        }

        // serverNames must have an entry at each tappable position other than 3, or this lookup
        // throws.
        if (position != 3) {
            ToastUtils.showShortToastAppContext("已切换为 " + serverNames[position]);
        }

        dialog.dismiss();
    }
}
