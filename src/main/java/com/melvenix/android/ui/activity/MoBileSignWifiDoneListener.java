/*
 * On a click of the done view, puts wifiList under checkpointwifikey in a RESULT_OK intent and
 * finishes MoBileSignSelectWifiActivity. The caller gets the same result as from the confirm
 * button and from swipe-back.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Wifi Done检查监听器
 */
class MoBileSignWifiDoneListener implements View.OnClickListener {
    final MoBileSignSelectWifiActivity signWifiActivity;

    MoBileSignWifiDoneListener(final MoBileSignSelectWifiActivity signWifiActivity) {
        this.signWifiActivity = signWifiActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("checkpointwifikey", signWifiActivity.wifiList);
        signWifiActivity.setResult(Activity.RESULT_OK, intent);
        signWifiActivity.finish();
    }
}
