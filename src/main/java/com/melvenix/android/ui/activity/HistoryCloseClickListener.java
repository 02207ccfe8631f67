/*
 * On click, dismisses the activity's tip popup and then reports the "signin_record_closehistory"
 * event for the closed history view.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.EventReporter;

class HistoryCloseClickListener implements View.OnClickListener {
    final MobileCheckInActivity activity;

    HistoryCloseClickListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tipPopup.dismiss();
        EventReporter.reportEvent(this.activity, "signin_record_closehistory");
    }
}
