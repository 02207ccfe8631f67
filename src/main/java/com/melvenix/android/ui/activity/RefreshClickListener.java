/*
 * Click listener that starts check-in through onCheckInClick. Unlike StatusChangeListener, it does
 * not check locatingState first.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MobileCheckInActivity activity;

    RefreshClickListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onCheckInClick();
    }
}
