/*
 * Countdown listener for a push switch. Ticks are ignored. On finish, a toast reports a timeout
 * only if the loading dialog is still showing.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.util.CountdownHelper;
import com.melvenix.android.util.ToastUtil;

class PushSwitchTimeoutListener implements CountdownHelper.CountdownListener {
    final FeatureSettingFragment fragment;

    PushSwitchTimeoutListener(FeatureSettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The isShowing check makes this do nothing when the dialog was already cancelled, for
        // example after PushChannelReceiver got a reply.
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.cancel();
            ToastUtil.showToast(fragment, "切换超时");
        }
    }

}
