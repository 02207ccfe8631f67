/*
 * Closes the Wi-Fi auto sign setting screen with RESULT_OK and hands the caller the current auto
 * sign switch state.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvenix.android.config2.UserPrefs;

/**
 * WifiAutoSignSettingActivity 的确认按钮监听。
 * 构造 Intent 携带 wifisignenablekey（来自 UserPrefs.isOpenWifiSign()）→ setResult RESULT_OK → finish。
 */
class WifiAutoSignConfirmClickListener implements View.OnClickListener {

    private final WifiAutoSignSettingActivity activity;

    WifiAutoSignConfirmClickListener(WifiAutoSignSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The value is read from UserPrefs at click time rather than from any field of the
        // activity.
        intent.putExtra("wifisignenablekey", UserPrefs.isOpenWifiSign());
        // setResult is called before finish so the result is in place when the activity closes and
        // reaches its caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
