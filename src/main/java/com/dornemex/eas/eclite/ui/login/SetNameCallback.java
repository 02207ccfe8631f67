/*
 * Applies a display-name change after the server accepts it, or reports why it failed.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;

import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.User;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.sysadex.enterprise.R;

/**
 * 设置名称回调
 */
class SetNameCallback extends TaskCallback<ApiResponse> {

    final SetNameAndPhotoActivity activity;
    final String name;

    SetNameCallback(SetNameAndPhotoActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onResult(ApiResponse response) {
        // The name is written both to the stored User and to the CurrentUser record, so the two
        // copies agree. The OK result is set before finish so the caller receives it.
        if (response.isSuccessful()) {
            User user = UserPrefs.getUser();
            user.screenName = name;
            UserPrefs.setUser(user);
            CurrentUser me = CurrentUser.get();
            me.name = name;
            CurrentUser.put(me);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // When StringUtils.isNullString finds no server message, the generic
            // request_server_error string is shown instead.
            String msg = response.getError();
            if (StringUtils.isNullString(msg)) {
                msg = DeviceUtils.getResourceString(R.string.request_server_error);
            }
            ToastUtils.showShort(activity, msg);
        }
    }
}
