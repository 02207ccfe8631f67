/*
 * Applies the result of an avatar upload to SetNameAndPhotoActivity. A successful reply with a
 * photo URL updates the stored user and shows the new image. A failed reply shows an error and
 * redraws the avatar with the default drawable.
 */
package com.dornemex.eas.eclite.ui.login;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.User;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringUtils;
import com.dornemex.eas.eclite.openaccess.PhotoUrlResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;
import com.sysadex.enterprise.R;

/**
 * 设置头像回调
 */
class SetPhotoCallback extends TaskCallback<ApiResponse> {

    final SetNameAndPhotoActivity activity;

    SetPhotoCallback(SetNameAndPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiResponse responseObject) {
        // Replies that arrive once the activity is null or finishing are dropped.
        if (activity != null && !activity.isFinishing()) {
            if (responseObject.isSuccessful()) {
                // A successful reply must be a PhotoUrlResponse, or this cast throws. A null
                // photoUrl changes nothing.
                PhotoUrlResponse response = (PhotoUrlResponse) responseObject;
                if (response.photoUrl != null) {
                    // The raw photoUrl is what gets saved on the user; only the image display uses
                    // the converted path.
                    String path = ImageCompressor.toImageUrl(response.photoUrl);
                    User user = UserPrefs.getUser();
                    user.profileImageUrl = response.photoUrl;
                    UserPrefs.saveUser(user);
                    ImageLoaderUtils.displayImage(path, activity.avatarImage, R.drawable.user_img_edit_normal);
                }
            } else {
                // An error that isNullString treats as missing falls back to request_server_error.
                // The avatar view is then redrawn with the default user_img_edit_normal drawable.
                String msg = responseObject.getError();
                if (StringUtils.isNullString(msg)) {
                    msg = DeviceUtils.getResourceString(R.string.request_server_error);
                }
                ToastUtils.showShort(activity, msg);
                ImageLoaderUtils.displayImage("", activity.avatarImage, R.drawable.user_img_edit_normal);
            }
        }
    }
}
