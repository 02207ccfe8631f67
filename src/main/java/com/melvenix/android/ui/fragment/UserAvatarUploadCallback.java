/*
 * Handles the reply to an avatar upload from UpdateUserInfoFragment, and both outcomes dismiss the
 * progress dialog first. On success the returned JSON becomes the fragment's user and is saved in
 * UserPrefs. The shown info is then refreshed, the new profile image URL and the local avatarFile
 * are passed to renameAvatar, and the fragment is closed. A parse error or a failed request shows
 * a failure toast and keeps the fragment open.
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

import java.io.File;

class UserAvatarUploadCallback implements NetworkCallback<FormRequest> {
    final UpdateUserInfoFragment fragment;
    final File                   avatarFile;

    UserAvatarUploadCallback(UpdateUserInfoFragment fragment, File avaFile) {
        this.fragment = fragment;
        this.avatarFile = avaFile;
    }

    @Override
    public void onSuccess(int statusCode, FormRequest response) {
        if ((this.fragment.mProgressDialog != null) && (this.fragment.mProgressDialog.isShowing())) {
            this.fragment.mProgressDialog.dismiss();
        }

        try {
            // If the User constructor throws, none of the later steps run, so UserPrefs and the
            // fragment's user stay unchanged.
            this.fragment.user = new User(response.jsonObject);
            UserPrefs.setUser(this.fragment.user);

            this.fragment.refreshUserInfo(this.fragment.user);
            this.fragment.renameAvatar(this.fragment.user.profileImageUrl, avatarFile);
            this.fragment.finish();
        } catch (WeiboException e) {
            ToastUtil.showToastWithDuration(this.fragment, "修改信息失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFail(int statusCode, FormRequest response, AbsException exception) {
        if ((this.fragment.mProgressDialog != null) && (this.fragment.mProgressDialog.isShowing())) {
            this.fragment.mProgressDialog.dismiss();
        }
        ToastUtil.showToastWithDuration(this.fragment, "修改信息失败", Toast.LENGTH_SHORT);
    }

}
