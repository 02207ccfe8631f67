/*
 * Handles the server reply to a gender change on SetProfileActivity. On success the new value is
 * written to CurrentUser, to its stored gender and to the cached Person detail if one exists, and
 * then shown in genderTextView. On failure the server's error text, or a generic server-error
 * string when that text is empty, is shown in a toast. Either way the progress dialog is then
 * dismissed if the activity is not finishing.
 */
package com.melvenix.android.ui.fragment;

import com.sysadex.enterprise.R;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.StringUtils;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class GenderSaveCallback extends TaskCallback {

    final SetProfileActivity activity;
    final int gender;

    GenderSaveCallback(SetProfileActivity activity, int gender) {
        this.activity = activity;
        this.gender = gender;
    }

    public void handleSaveGender(ApiResponse result) {
        if (result.isSuccessful()) {
            CurrentUser.get().gender = this.gender;
            CurrentUser.putGender(this.gender);

            Person me = Cache.getPersonDetail(CurrentUser.get().id);
            if (me != null) {
                me.gender = this.gender;
                Cache.updatePersonCache(me);
            }

            // 0 reads as not set and 1 as male; any other value, such as 2, reads as female.
            this.activity.genderTextView
                    .setText(CurrentUser.get().gender == 0 ? "未设置" : CurrentUser.get().gender == 1 ? "男" : "女");

        } else {
            String message = result.getError();
            if (StringUtils.isNullString(message)) {
                message = DeviceUtils.getResourceString(R.string.request_server_error);
            }
            ToastUtils.showShort(this.activity, message);
        }
        if ((!this.activity.isFinishing()) && (this.activity.mProgressDialog != null)
                && (this.activity.mProgressDialog.isShowing())) {
            this.activity.mProgressDialog.dismiss();
        }
    }

    @Override
    public void onResult(Object result) {
        this.handleSaveGender((ApiResponse) result);
    }
}
