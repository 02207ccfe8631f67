/*
 * When the record popup closes, reports "signin_record_closeattset" and closes any opened list
 * items. It then shows the sign record tip if the admin records tips setting is on, and otherwise
 * refreshes the list.
 */
package com.melvenix.android.ui.activity;

import android.widget.PopupWindow;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.EventReporter;

class RecordPopupDismissListener implements PopupWindow.OnDismissListener {
    final MobileCheckInActivity activity;

    RecordPopupDismissListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onDismiss() {
        EventReporter.reportEvent(this.activity, "signin_record_closeattset");
        this.activity.checkInAdapter.closeOpenedItems();
        if (AppSettings.isAdminRecordsTips()) {
            this.activity.showSignRecordTip();
        } else {
            // The list is refreshed only on this branch; when the tip is shown instead, no refresh
            // happens here.
            this.activity.notifyDataSetChanged();
        }
    }
}
