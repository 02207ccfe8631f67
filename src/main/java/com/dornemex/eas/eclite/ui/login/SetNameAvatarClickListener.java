/*
 * Tap handler on the name and photo screen whose only action is hiding the soft keyboard through
 * AppUtils, with the activity as context.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.AppUtils;

class SetNameAvatarClickListener implements View.OnClickListener {
    final SetNameAndPhotoActivity activity;

    SetNameAvatarClickListener(SetNameAndPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideKeyboard(activity);
    }
}
