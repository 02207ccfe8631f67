/*
 * Turns an invite request's reply into a handler message for the contact invite screen: what=18 on
 * success, what=20 carrying the error text on failure.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class SystemNumberInviteCallback extends TaskCallback {

    final InvitesSystemNumberActivity activity;

    SystemNumberInviteCallback(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(ApiResponse response) {
        if (!response.isSuccessful()) {
            // The error text rides as obj, which the handler casts to String for the toast.
            this.activity.handler.obtainMessage(20, response.getError()).sendToTarget();
        } else {
            this.activity.handler.obtainMessage(18).sendToTarget();
        }
    }

    @Override
    public void onResult(Object result) {
        ApiResponse response = (ApiResponse) result;
        handleResponse(response);
    }
}
