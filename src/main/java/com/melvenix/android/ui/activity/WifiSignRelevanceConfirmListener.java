/*
 * Dialog confirm handler that submits the Wi-Fi link with the ssid and point name fixed when the
 * listener was built.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * WifiSignRelevanceActivity 对话框确认按钮的 ButtonClickListener。
 * onButtonClick → submitBinding(ssid, pointName)，ssid/pointName 由调用方传入。
 */
class WifiSignRelevanceConfirmListener implements BaseDialog.ButtonClickListener {

    private final WifiSignRelevanceActivity activity;
    /**
     * Both values are captured at construction, so later changes to the activity's own fields do
     * not alter what is submitted.
     */
    private final String ssid;
    private final String pointName;

    WifiSignRelevanceConfirmListener(WifiSignRelevanceActivity activity, String ssid, String pointName) {
        this.activity = activity;
        this.ssid = ssid;
        this.pointName = pointName;
    }

    @Override
    public void onButtonClick(View view) {
        activity.submitBinding(ssid, pointName);
    }
}
