/*
 * Opens the phone input screen for changing the bound number and reports the
 * settings_personals_mobile_open event.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;

/**
 * 更换手机号操作的点击监听器
 *
 */
class ReplacePhoneClickListener implements View.OnClickListener {
    final MobileBindReplacePhoneActivity activity;

    ReplacePhoneClickListener(MobileBindReplacePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The input screen gets MobileBindFromWhere set to 2 and is started for request code 108.
        bundle.putInt("MobileBindFromWhere", 2);
        ActivityNavigator.startActivityForResult(this.activity.activity, MobileBindInputActivity.class, bundle, 108);
        EventReporter.reportEvent(this.activity, "settings_personals_mobile_open");
    }
}
