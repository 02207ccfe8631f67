/*
 * When a check-in popup is dismissed, shows the share tip only if the activity's record list holds
 * exactly one non-null entry. A null list, any other size, or a single null entry does nothing.
 */
package com.melvenix.android.ui.activity;

import android.widget.PopupWindow;

class EmptyRecordDismissListener implements PopupWindow.OnDismissListener {
    final MobileCheckInActivity activity;

    EmptyRecordDismissListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onDismiss() {
        if (this.activity.signRecords != null && this.activity.signRecords.size() == 1 && this.activity.signRecords.get(0) != null) {
            this.activity.showShareTip();
        }
    }
}
