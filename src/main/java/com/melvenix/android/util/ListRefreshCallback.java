package com.melvenix.android.util;

import com.melvenix.android.config.MelvenixApplication;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

final class ListRefreshCallback extends TaskCallback<ApiResponse> {
    @Override
    public void onResult(ApiResponse response) {
        // Stores the installed version code only after the server accepted the request.
        if (response.isSuccessful()) {
            AppCenterHelper.setMelvenixVersionCode(ToastUtils2.getVersionCode(MelvenixApplication.getContext()));
        }
    }
}
