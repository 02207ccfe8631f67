/*
 * Swipe-back handler that ends the Wi-Fi auto sign setting screen the same way as its confirm
 * button. Leaving by gesture still returns RESULT_OK with the switch value read from UserPrefs.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.melvenix.android.config2.UserPrefs;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * WifiAutoSignSettingActivity 的滑动返回监听。
 * onScrollOverThreshold：构造 Intent 携带 wifisignenablekey（来自 UserPrefs.isOpenWifiSign()）→ setResult(RESULT_OK, intent) → finish。
 * 其他回调 no-op。
 */
class WifiAutoSignSwipeBackListener implements SwipeBackLayout.SwipeListener {

    private final WifiAutoSignSettingActivity activity;

    WifiAutoSignSwipeBackListener(WifiAutoSignSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChange(int position, float positionOffset) {}

    @Override
    public void onScrollOverThreshold() {
        Intent intent = new Intent();
        intent.putExtra("wifisignenablekey", UserPrefs.isOpenWifiSign());
        // The result is set before finish so it is delivered with the closing activity.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onEdgeTouch(int scrollState) {}
}
