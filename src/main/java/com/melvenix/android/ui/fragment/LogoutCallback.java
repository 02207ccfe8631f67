/*
 * Receives the logout response. The loading dialog is dismissed in both cases. Success then starts
 * CallStateMonitor listening with the host, and failure shows the server error in a long toast.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.util.CallStateMonitor;
import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class LogoutCallback extends TaskCallback {
    final XTUserInfoFragmentActivity host;

    LogoutCallback(final XTUserInfoFragmentActivity host) {
        this.host = host;
    }

    public void handleLogoutResult(final ApiResponse apiResponse) {
        ProgressDialogHelper.getInstance().dismissLoading();
        if (apiResponse.isSuccessful()) {
            CallStateMonitor.startListen(this.host);
        } else {
            ToastUtils.showLong(this.host.activity, apiResponse.getError());
        }
    }

    @Override
    public void onResult(final Object obj) {
        handleLogoutResult((ApiResponse) obj);
    }
}
