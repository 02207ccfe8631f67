/*
 * Handles the reply to the phone-invite link request. On success it stores the data URL in the
 * activity's inviteCode. On a failed flag or a network failure it shows the activity's
 * invite-failed dialog.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneInviteLinkCallback implements NetworkCallback<JsonRequest> {
    final InvitesPhoneNumberActivity activity;

    PhoneInviteLinkCallback(InvitesPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestId, JsonRequest response) {
        // Dismissed before any branch, so the loading dialog closes on every reply.
        ProgressDialogHelper.getInstance().dismissLoading();
        JSONObject jsonObject = response.jsonObject;
        if (jsonObject.optBoolean("success")) {
            try {
                JSONObject data = (JSONObject) jsonObject.get("data");
                // The URL string itself is stored as the invite code; a missing url yields an
                // empty string from optString.
                activity.inviteCode = data.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showInviteFailedDialog();
        }
    }

    @Override
    public void onFail(int requestId, JsonRequest response, AbsException e) {
        ProgressDialogHelper.getInstance().dismissLoading();
        activity.showInviteFailedDialog();
    }
}
