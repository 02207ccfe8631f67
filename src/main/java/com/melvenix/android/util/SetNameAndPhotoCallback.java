/*
 * Reacts to a user-profile response by clearing the flag that asks for avatar and name setup. When
 * either the photo or the name is still missing, it opens the set-name-and-photo screen, prefilled
 * with the current photo URL and user name. Nothing happens if the host activity is finishing or
 * the response failed.
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.openaccess.UserInfoResponse3;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.login.SetNameAndPhotoActivity;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class SetNameAndPhotoCallback extends TaskCallback {

    final ContactManager outer;
    final Context context;

    SetNameAndPhotoCallback(ContactManager outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    public void handleProfileResult(final ApiResponse response) {
        // The context must be an Activity, or this cast fails.
        if (AppUtils.isActivityFinishing((Activity) context))
            return;

        if (response.isSuccessful()) {
            UserPrefs.setNeedSetAvatarAndName(false);
            // The response is assumed to be a UserInfoResponse3; any other ApiResponse subtype
            // throws ClassCastException here.
            boolean hasPhoto = ((UserInfoResponse3) response).hasPhoto;
            boolean hasUserName = ((UserInfoResponse3) response).hasUserName;
            if (!hasPhoto || !hasUserName) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_AVATAR_URL",((UserInfoResponse3) response).photoUrl);
                bundle.putString("BUNDLE_USERNAME",((UserInfoResponse3) response).userName);
                ActivityNavigator.startActivityWithBundle(context, SetNameAndPhotoActivity.class,bundle);
            }
        }
    }

    @Override
    public void onResult(Object result) {
        handleProfileResult((ApiResponse) result);

    }
}
