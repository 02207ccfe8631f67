/*
 * Treats a swipe past the back threshold like a confirm on MoBileSignSelectWifiActivity. It
 * returns RESULT_OK with wifiList under checkpointwifikey and then finishes, so the selection
 * reaches the caller instead of being dropped as a plain back would drop it.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Wifi滑动退出监听器
 */
class MoBileSignSwipeBackListener implements SwipeBackLayout.SwipeListener {
    final MoBileSignSelectWifiActivity signWifiActivity;

    MoBileSignSwipeBackListener(final MoBileSignSelectWifiActivity signWifiActivity) {
        this.signWifiActivity = signWifiActivity;
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
    }

    @Override
    public void onScrollOverThreshold() {
        Intent intent = new Intent();
        intent.putExtra("checkpointwifikey", signWifiActivity.wifiList);
        signWifiActivity.setResult(Activity.RESULT_OK, intent);
        signWifiActivity.finish();
    }
}
