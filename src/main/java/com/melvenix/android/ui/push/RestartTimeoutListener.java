/*
 * Countdown listener for a push restart. When time runs out with the progress dialog still
 * showing, it closes the dialog and shows a timeout toast; ticks do nothing.
 */
package com.melvenix.android.ui.push;

import com.melvenix.android.util.CountdownHelper;
import com.melvenix.android.util.ToastUtil;

class RestartTimeoutListener implements CountdownHelper.CountdownListener {
    final PushSettingActivity activity;

    RestartTimeoutListener(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // If the dialog was already closed, for example by PushSwitchReceiver, no timeout toast
        // appears. progressDialog must be non-null.
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.cancel();
            ToastUtil.showToast(this.activity, "重启超时");
        }
    }
}
