/*
 * On click, opens the sign record light app with null as its second argument, then reports the
 * "signin_myrecord" event.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.EventReporter;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

class MyRecordClickListener implements View.OnClickListener {
    final MobileCheckInActivity activity;

    MyRecordClickListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onClick(View v) {
        LightAppLauncher.openSignRecord(this.activity, null);
        EventReporter.reportEvent(this.activity, "signin_myrecord");
    }
}
