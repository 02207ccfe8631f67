/*
 * Handles the reply to a profile update from UpdateUserInfoFragment and keeps the fragment's
 * screenName and nameText in step. On success the returned user is saved and nameText shows
 * screenName. On any failure screenName is reset from nameText, so the fragment's value falls back
 * to what is on screen. In both outcomes the progress dialog is dismissed first.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.User;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtil;

class UserInfoUpdateCallback implements NetworkCallback<FormRequest> {
    final UpdateUserInfoFragment fragment;

    UserInfoUpdateCallback(UpdateUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, FormRequest response) {
        if ((this.fragment.mProgressDialog != null) && (this.fragment.mProgressDialog.isShowing())) {
            this.fragment.mProgressDialog.dismiss();
        }

        try {
            fragment.user = new User(response.jsonObject);
            UserPrefs.setUser(this.fragment.user);

            this.fragment.nameText.setText(this.fragment.screenName);
        } catch (WeiboException e) {
            this.fragment.screenName = this.fragment.nameText.getText().toString();
            ToastUtil.showToastWithDuration(this.fragment, "修改信息失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(int statusCode, FormRequest response, AbsException exception) {
        if ((this.fragment.mProgressDialog != null) && (this.fragment.mProgressDialog.isShowing())) {
            this.fragment.mProgressDialog.dismiss();
        }
        // A failure whose message contains the server phrase about a name that exists or is
        // illegal gets the name-taken toast; any other failure gets the generic failure toast.
        if (exception.getMessage().contains("name already exist or illegal")) {
            ToastUtil.showToastWithDuration(this.fragment, "此用户名已被注册", Toast.LENGTH_SHORT);
        } else {
            ToastUtil.showToastWithDuration(this.fragment, "修改信息失败", Toast.LENGTH_SHORT);
        }
        this.fragment.screenName = this.fragment.nameText.getText().toString();
    }
}
