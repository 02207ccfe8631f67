/*
 * Shake handler for the check-in screen. A shake calls onCheckInClick, except while locatingState
 * is 1, when it is ignored.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.ShakeDetector;

class StatusChangeListener implements ShakeDetector.ShakeListener {
    final MobileCheckInActivity activity;

    StatusChangeListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onShake() {
        if (this.activity.locatingState != 1) {
            this.activity.onCheckInClick();
        }
    }
}
