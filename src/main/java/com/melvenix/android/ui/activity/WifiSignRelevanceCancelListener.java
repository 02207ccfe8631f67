/*
 * Dialog cancel button handler for the Wi-Fi sign relevance screen. Its click method contains no
 * statements, so a click triggers nothing in the activity.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

/**
 * WifiSignRelevanceActivity 对话框取消按钮的 ButtonClickListener，onButtonClick 为空体。
 */
class WifiSignRelevanceCancelListener implements BaseDialog.ButtonClickListener {

    @SuppressWarnings("unused")
    private final WifiSignRelevanceActivity activity;

    WifiSignRelevanceCancelListener(WifiSignRelevanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view) {
    }
}
