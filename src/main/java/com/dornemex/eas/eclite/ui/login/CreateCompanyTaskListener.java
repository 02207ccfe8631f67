/*
 * Handles task results while an enterprise is being created. A login response enters the
 * enterprise; a failed API response resets a session flag and reports the error.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.app.task.TaskListener;
import com.dornemex.app.api.LoginResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.melvenix.android.config.AccountSession;

class CreateCompanyTaskListener extends TaskListener.ResultHandler {

    final CreateEnterpriseActivity activity;

    CreateCompanyTaskListener(CreateEnterpriseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleLoginResponse(LoginResponse response) {
        activity.enterEnterprise();
        return true;
    }

    /**
     * The parent handler runs first for every response. On failure, sessionFlagTwo is cleared, the
     * error toasted and the dialog dismissed. Both handlers return true whatever the outcome.
     */
    @Override
    public boolean handleResponse(ApiResponse response) {
        super.handleResponse(response);
        if (!response.isSuccessful()) {
            AccountSession.sessionFlagTwo = false;
            activity.showToast(response.getError());
            activity.progressDialog.dismiss();
        }
        return true;
    }
}
