/*
 * Receives the QR-code invite request's JSON reply: it dismisses the progress dialog, stores the
 * returned url and timeline on the activity, sets the caption and draws the code, or shows the
 * failure dialog.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ProgressDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class QrcodeLoadCallback implements NetworkCallback<JsonRequest> {

    final InvitesQrcodeActivity activity;

    QrcodeLoadCallback(InvitesQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, JsonRequest response) {
        ProgressDialogHelper.getInstance().dismissDialog();
        JSONObject json = response.jsonObject;
        // optBoolean gives false when "success" is missing, which counts as a failure.
        boolean isSuccess = json.optBoolean("success");
        if (isSuccess) {
            JSONObject data;
            try {
                data = (JSONObject) json.get("data");
                activity.qrcodeContent = data.optString("url");
                activity.timeline = data.optString("timeline");
                // Only when approval is "1" and the user is not an admin does the caption say
                // admin review is needed; otherwise it shows the validity end time.
                if ("1".equals(activity.invitationApprove) && !activity.isAdmin) {
                    activity.qrcodeTypeView.setText("需要管理员审核");
                } else {
                    activity.qrcodeTypeView.setText("有效时间至：" + activity.timeline);
                }

                activity.showQrcode(activity.qrcodeContent);
            } catch (JSONException e) {
                // A reply without "data" lands here: nothing is drawn and no failure dialog
                // appears.
                e.printStackTrace();
            }
        } else {
            activity.showQrcodeFailedDialog();
        }
    }

    @Override
    public void onFail(int errorCode, JsonRequest request, AbsException e) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // Network failures get the same dialog as an unsuccessful reply.
        activity.showQrcodeFailedDialog();
    }
}
