/*
 * Handles a finished avatar upload. The raw Volley response is cast to a String and parsed as a
 * user-info API response, and on code 200 the new avatar value is saved to preferences and shown
 * on the account screen.
 */
package com.sysadex.enterprise.ui.setting;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.model.ApiResponse;
import com.sysadex.enterprise.model.UserInfo;

class AvatarUploadListener implements Response.Listener {
    AvatarUploadListener(AccountInfoActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void handleUploadResponse(String response) {
        // Dismissed first, so the dialog is already closed even if parsing or a later step throws.
        dialog.dismiss();

        ApiResponse<UserInfo> apiRsp = ApiResponse.fromJson(response, UserInfo.class);

        if (apiRsp.getCode() == 200) {
            UserInfo _userInfo = apiRsp.getData();
            // A 200 reply without an avatar leaves preferences and the view unchanged and shows no
            // toast.
            if (_userInfo.getAvatar() != null) {
                AppPreferences.getPrefs().putString("LAST_LOGIN_USER_AVATAR",
                        _userInfo.getAvatar());
                activity.loadAvatar(_userInfo.getAvatar());
            }
        } else {
            ToastUtils.showToastWithDuration(activity, "上传失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(Object o) {
        // Throws ClassCastException if the request delivers anything other than a String.
        handleUploadResponse((String) o);
    }

    final AccountInfoActivity activity;
    final ProgressDialog dialog;
}
