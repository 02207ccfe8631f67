/*
 * Listener for the lockout countdown that starts after too many wrong patterns; it shows progress
 * in the activity's error label, and on finish it re-enables input and resets the failure count.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import com.melvenix.android.util.CountdownHelper;

class CountdownCallback implements CountdownHelper.CountdownListener {
    final PatternViewListener listener;

    CountdownCallback(PatternViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows the remaining value passed in by the countdown helper, followed by a retry suffix.
        listener.activity
                .wrongPwdView
                .setText(millisUntilFinished + " 秒后重试");
    }

    @Override
    public void onFinish() {
        listener.activity
                .wrongPwdView
                .setText("   ");
        listener.activity.lockPatternView.setEnabled(true);
        // Resetting to zero gives the next wrong attempt a fresh run of MAX_ATTEMPTS tries.
        listener.activity.wrongCount = 0;
    }
}
