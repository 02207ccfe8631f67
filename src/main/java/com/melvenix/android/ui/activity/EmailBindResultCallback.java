/*
 * Receives the bind request's result, dismisses the shared progress dialog, then calls
 * onBindSuccess or shows the response's error.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.ProgressDialogHelper;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class EmailBindResultCallback extends TaskCallback<ApiResponse> {
    final EmailBindActivity outerActivity;

    EmailBindResultCallback(EmailBindActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onResult(ApiResponse response) {
        // Dismissed before either branch, so the dialog does not stay over the error or the next
        // step.
        ProgressDialogHelper.getInstance().dismissDialog();
        if (response.isSuccess()) {
            outerActivity.onBindSuccess();
        } else {
            outerActivity.showErrorDialog(response.getError());
        }
    }
}
