/*
 * Handles the reply to inviting one person by phone: on success it builds a Person from the
 * returned id, the given name and phone and returns it to the caller as RESULT_OK, otherwise it
 * shows an error toast.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.app.api.ExtIdResponse;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class PhoneNumberInviteCallback extends TaskCallback {

    final InvitesPhoneNumberActivity activity;
    final String name;
    final String phone;

    PhoneNumberInviteCallback(InvitesPhoneNumberActivity activity, String name, String phone) {
        this.activity = activity;
        this.name = name;
        this.phone = phone;
    }

    public void handleResponse(ApiResponse response) {
        if (response.isSuccess()) {
            ExtIdResponse extIdResponse = (ExtIdResponse) response;
            String extId = extIdResponse.extId;
            // Drops the last four characters, so "abc1234567" becomes "abc123"; the id must be
            // non-null and at least four characters long.
            extId = extId.substring(0, extId.length() - 4);
            Person person = new Person();
            person.wbUserId = extId;
            person.name = name;
            person.defaultPhone = phone;
            // The new person is marked with status 1 before being handed back.
            person.status = 1;
            Intent selectedPerson = new Intent();
            selectedPerson.putExtra("intent_selected_from", person);
            // The "Finish" flag is returned alongside the person in the result intent.
            selectedPerson.putExtra("Finish", true);
            activity.setResult(Activity.RESULT_OK, selectedPerson);
            activity.finish();
        } else {
            // Default text "Request failed" (请求失败), replaced by the server's error when that is
            // non-empty.
            String error = "请求失败";
            if (!StrUtils.isEmptyOrNullString(response.getError())) {
                error = response.getError();
            }
            ToastUtils.showShort(activity, error);
        }
    }

    @Override
    public void onResult(Object result) {
        ApiResponse response = (ApiResponse) result;
        handleResponse(response);
    }
}
