/*
 * Handles the reply to adding a person by phone number. On success with a non-empty extId it
 * caches a new Person, returns the id and phone to the caller as RESULT_OK and finishes the
 * activity. Otherwise it shows a short toast with the server error or a default text.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dornemex.app.api.ExtIdResponse;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class PhoneInviteAddCallback extends TaskCallback {
    final InvitesPhoneNumberActivity activity;
    final String phone;
    /**
     * Phone and name as submitted; name may be empty.
     */
    final String name;

    PhoneInviteAddCallback(InvitesPhoneNumberActivity activity, String phone, String name) {
        super();
        this.activity = activity;
        this.phone = phone;
        this.name = name;
    }

    public void handleAddPersonResult(ApiResponse response) {
        if (response.isSuccess()) {
            String extId = ((ExtIdResponse) response).extId;
            if (!StrUtils.isEmptyOrNullString(extId)) {
                Person person = new Person();
                person.id = extId;
                person.defaultPhone = phone;
                // An empty name falls back to the phone, so name "" with phone "123" gives a
                // person named "123".
                person.name = TextUtils.isEmpty(name) ? phone : name;
                // The person is cached before the activity finishes, so the entry exists when the
                // result is delivered.
                PersonCacheItem.insertOrUpdate(person);
                Intent intent = new Intent();
                intent.putExtra("userid", extId);
                intent.putExtra("phone", phone);
                // The caller reads the "userid" and "phone" extras.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // A success reply without an extId is still treated as a failure.
                ToastUtils.showShort(activity.activity, "请求失败");
            }
        } else {
            String error = !StrUtils.isEmptyOrNullString(response.getError()) ? response.getError() : "请求失败";
            ToastUtils.showShort(activity.activity, error);
        }
    }

    @Override
    public void onResult(Object o) {
        handleAddPersonResult((ApiResponse) o);
    }
}
