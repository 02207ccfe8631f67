/*
 * Success callback for the nickname change. On code 200 it shows a toast, stores the nickname
 * under LAST_LOGIN_USER_NICKNAME in the app preferences and closes the screen. Any other code
 * shows the server message and leaves the screen open.
 */
package com.sysadex.enterprise.ui.company;

import android.widget.Toast;

import com.sysadex.enterprise.common.util.HttpUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.local.storage.AppPreferences;
import com.sysadex.enterprise.model.ApiResponse;

import org.json.JSONObject;

/**
 * 修改用户昵称成功
 *
 */
class ChangeUserNameSuccessListener implements HttpUtils.SuccessListener {
    final ChangeUserNameActivity activity;
    private final String nickname;

    ChangeUserNameSuccessListener(ChangeUserNameActivity activity) {
        this.activity = activity;
        // Captured at construction, so the listener must be built after the user finishes typing;
        // edits made while the request runs are ignored.
        this.nickname = activity.nickNameEdit.getText().toString();
    }

    @Override
    public void onSuccess(JSONObject json_object) {
        activity.progressDialog.dismiss();
        ApiResponse<Object> response = ApiResponse.fromJson(json_object.toString(), Object.class);
        if (response.getCode() == 200) {
            ToastUtils.showToastWithDuration(activity, "修改成功！", Toast.LENGTH_SHORT);
            // The stored nickname is the text read from the edit field when the request was made.
            AppPreferences.getPrefs().putString("LAST_LOGIN_USER_NICKNAME", nickname);
            activity.finish();
        } else {
            ToastUtils.showToastWithDuration(activity, response.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
