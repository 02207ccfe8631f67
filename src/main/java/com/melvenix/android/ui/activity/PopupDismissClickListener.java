/*
 * Click listener that only dismisses the activity's tipPopup. Unlike HistoryCloseClickListener, it
 * reports no event.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final MobileCheckInActivity activity;

    PopupDismissClickListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tipPopup.dismiss();
    }
}
