/*
 * Receives the invite-link request's JSON reply, dismisses the progress dialog and stores the
 * returned url as the activity's invite source, or shows the link failure dialog.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SystemNumberLoadCallback implements NetworkCallback<JsonRequest> {

    final InvitesSystemNumberActivity activity;

    SystemNumberLoadCallback(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest response) {
        ProgressDialogHelper.getInstance().dismissDialog();
        JSONObject json = response.jsonObject;
        // A missing "success" field reads as false and shows the failure dialog.
        boolean isSuccess = json.optBoolean("success");
        if (isSuccess) {
            JSONObject data;
            try {
                data = (JSONObject) json.get("data");
                activity.inviteSource = data.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.showLinkFailedDialog();
        }
    }

    @Override
    public void onFail(int errorCode, JsonRequest request, AbsException e) {
        ProgressDialogHelper.getInstance().dismissDialog();
        activity.showLinkFailedDialog();
    }
}
