/*
 * Forwards each Wi-Fi row tap to MoBileSignSelectWifiActivity.toggleWifiCheck, passing the tapped
 * row view and its position. The activity does the checking and unchecking itself.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Wifi item监听器
 */
class MoBileSignWifiItemClickListener implements AdapterView.OnItemClickListener {
    final MoBileSignSelectWifiActivity signWifiActivity;

    MoBileSignWifiItemClickListener(MoBileSignSelectWifiActivity signWifiActivity) {
        this.signWifiActivity = signWifiActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        signWifiActivity.toggleWifiCheck(view, position);
    }
}
