/*
 * Click handler for PushDialogActivity that re-enables the keyguard through activity.keyguardLock
 * and then closes the screen.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class DismissKeyguardListener implements View.OnClickListener {
    final PushDialogActivity activity;

    DismissKeyguardListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyguardLock.reenableKeyguard();
        activity.finish();
    }
}
