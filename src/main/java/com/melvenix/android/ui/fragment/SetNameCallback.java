/*
 * Commits a username change for SetProfileActivity after the server replies. It uses
 * activity.username, the value ProfileSelectListener stored before submitting. On success that
 * name is copied into the user object and UserPrefs, CurrentUser, the "xt_me_name" shell
 * preference, the cached Person when present, and the on-screen label. A failure toasts the server
 * error or a generic fallback. The progress dialog is dismissed in both cases.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.DeviceUtils;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class SetNameCallback extends TaskCallback {
    final SetProfileActivity activity;

    SetNameCallback(SetProfileActivity activity) {
        this.activity = activity;
    }

    public void handleSetNameResult(ApiResponse result){
        if (result.isSuccessful()) {
            activity.user.screenName = activity.username;
            UserPrefs.setUser(activity.user);
            CurrentUser.get().name = activity.username;
            ShellPreferences.getInstance().putString2("xt_me_name", activity.username);
            Person person = Cache.getPersonDetail(CurrentUser.get().id);
            if (person != null) {
                person.name = activity.username;
                Cache.updatePersonCache(person);
            }

            // ProfileSelectListener compares new input against this label, so setting it here
            // makes submitting the same name again a no-op.
            activity.usernameTextView.setText(activity.username);
        } else {
            String error = result.getError();
            if (StringUtils.isNullString(error)) {
                error = DeviceUtils.getResourceString(R.string.request_server_error);
            }
            ToastUtils.showShort(activity, error);
        }

        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
    }

    @Override
    public void onResult(Object object) {
        this.handleSetNameResult((ApiResponse) object);
    }
}
