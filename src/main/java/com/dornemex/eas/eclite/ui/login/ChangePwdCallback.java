/*
 * Handles the server reply to a password change from ECEditPwdActivity. A failure shows the server
 * error; a success saves the new password and closes the screen.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

/**
 * 修改密码回调
 */
class ChangePwdCallback extends TaskCallback<ApiResponse> {

    final ECEditPwdActivity activity;

    ChangePwdCallback(ECEditPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse t) {
        // Prefixing with "" turns a null error into the text "null" rather than throwing. The
        // password is stored only after the server confirms it, and before the activity finishes.
        if (!t.isSuccessful()) {
            ToastUtils.showShort(activity.activity, "" + t.getError());
        } else {
            UserPrefs.setPassword(activity.newPassword);
            ToastUtils.showShort(activity.activity, "修改成功");
            activity.finish();
        }
    }
}
