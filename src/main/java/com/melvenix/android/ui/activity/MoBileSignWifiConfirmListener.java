/*
 * On a confirm click, returns MoBileSignSelectWifiActivity's wifiList to the caller as RESULT_OK
 * under checkpointwifikey, then finishes the activity. The done button and swipe-back produce the
 * same result.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Confirm确认按钮监听器
 */
class MoBileSignWifiConfirmListener implements View.OnClickListener {
    final MoBileSignSelectWifiActivity signWifiActivity;

    MoBileSignWifiConfirmListener(MoBileSignSelectWifiActivity signWifiActivity) {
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
