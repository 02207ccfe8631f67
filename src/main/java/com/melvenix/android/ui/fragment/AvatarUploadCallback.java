/*
 * Handles the server reply to an avatar upload for SetProfileActivity. On success it stores the
 * returned photo URL in the activity's user and persists it. It then hands the URL and the
 * uploaded local file to moveAvatarFile, shows the small image variant in the portrait view, and
 * copies the URL into CurrentUser and the cached Person. On failure it toasts the server error.
 * Either way the progress dialog is dismissed afterwards.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.openaccess.PhotoUrlResponse;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

import java.io.File;

class AvatarUploadCallback extends TaskCallback {
    final SetProfileActivity activity;
    final File avatarFile;

    AvatarUploadCallback(SetProfileActivity activity, File avatarFile) {
        this.activity = activity;
        this.avatarFile = avatarFile;
    }

    public void handleAvatarUploadResult(ApiResponse result){
        if (result.isSuccessful()) {
            // A successful result is cast to PhotoUrlResponse, so success replies must be that
            // type or the cast throws ClassCastException.
            PhotoUrlResponse photoUrlResponse = (PhotoUrlResponse) result;
            activity.user.profileImageUrl = photoUrlResponse.photoUrl;
            UserPrefs.saveUser(this.activity.user);

            // Only the small variant is displayed, while moveAvatarFile and the stored copies get
            // the full URL.
            String smallImgUrl = ImageCompressor.getSmallImageUrl(activity.user.profileImageUrl);

            activity.moveAvatarFile(activity.user.profileImageUrl, avatarFile);
            ImageLoaderUtils.displayRoundedImage(smallImgUrl, activity.portraitImageView,
                    R.drawable.common_img_people, false, 10);

            CurrentUser.putPhotoUrl(activity.user.profileImageUrl);

            // The cached Person is updated only when one already exists; no cache entry is created
            // here.
            Person person = Cache.getPersonDetail(CurrentUser.get().id);
            if (person != null) {
                person.photoUrl = activity.user.profileImageUrl;
                Cache.updatePersonCache(person);
            }
        } else {
            String error = result.getError();
            // An empty error falls back to the generic request_server_error string.
            if (StringUtils.isNullString(error)) {
                error = DeviceUtils.getResourceString(R.string.request_server_error);
            }
            ToastUtils.showShort(activity, error);
        }

        // Dismissal is skipped once the activity is finishing, and when the dialog is absent or
        // already hidden.
        if (!activity.isFinishing() && activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
    }

    @Override
    public void onResult(Object object) {
        this.handleAvatarUploadResult((ApiResponse) object);
    }
}
