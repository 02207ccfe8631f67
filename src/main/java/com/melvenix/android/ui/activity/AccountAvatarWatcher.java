/*
 * Keeps the login screen's portrait in step with the username field: after each edit the typed
 * name is looked up among the saved logins, and the matching profile's image is drawn as a rounded
 * image into the activity's portrait view.
 */
package com.melvenix.android.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.android.domain.Profile;
import com.melvenix.android.image.ImageCompressor;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.R;

class AccountAvatarWatcher implements TextWatcher {
    final XauthLoginActivity activity;

    AccountAvatarWatcher(XauthLoginActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        Profile profile = null;
        String s = editable.toString();
        // An empty field skips the lookup and leaves whatever portrait is already shown.
        if (StringUtils.isNotEmpty(s)) {
            profile = activity.loginUserDao.findByName(s);
            String avatarUrl;
            if (profile != null) {
                avatarUrl = ImageCompressor.getImageUrl(profile.profile);
            } else {
                // A name with no saved login gets an empty URL rather than skipping the display
                // call.
                avatarUrl = "";
            }
            ImageLoaderUtils.displayRoundedImage(avatarUrl, activity.portraitView, R.drawable.app_icon, false, 120);
        }
    }

    public void beforeTextChanged(CharSequence s, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence s, int i, int j, int k) {
    }
}
