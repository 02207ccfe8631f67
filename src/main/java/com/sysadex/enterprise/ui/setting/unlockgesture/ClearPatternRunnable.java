/*
 * Runnable that wipes the drawn pattern from the activity's lock pattern view, so a wrong pattern
 * can be cleared after a delay.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

class ClearPatternRunnable implements Runnable {
    final UnlockGesturePasswordActivity activity;

    ClearPatternRunnable(UnlockGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockPatternView.clearPattern();
    }
}
