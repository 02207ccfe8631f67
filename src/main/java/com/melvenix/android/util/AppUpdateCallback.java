package com.melvenix.android.util;

import android.content.Intent;

import com.melvenix.android.ui.fragment.XTApplicationFragment;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

final class AppUpdateCallback extends TaskCallback<ApiResponse> {
    final String version;

    AppUpdateCallback(String version) {
        this.version = version;
    }

    @Override
    public void onResult(ApiResponse response) {
        // The in-flight flag is cleared before the result is checked, so a failed request also
        // allows a new one.
        AppCenterHelper.isRequesting.set(false);
        if (response.isSuccessful()) {
            XTApplicationFragment.needRefreshOnResume = true;
            // The version is stored only when non-empty; the refresh flag and the broadcast happen
            // regardless.
            if (!StrUtils.isEmptyOrNullString(version)) {
                com.dornemex.config.prefs.UserPrefs.getInstance().setAppLastUpdateTime(version);
            }
            // Receivers registered for this action learn that the app list changed.
            Intent intent = new Intent("dfine_app_update_notify");
            ToastUtils2.getAppContext().sendBroadcast(intent);
        }
    }
}
