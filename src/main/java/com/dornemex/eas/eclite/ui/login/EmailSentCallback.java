/*
 * Task callback for the email send request. A failed ApiResponse passes the server's error text to
 * activity.onSendCodeFailed. A success shows a titled dialog saying the activation link was
 * emailed, with a single OK button.
 */
package com.dornemex.eas.eclite.ui.login;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class EmailSentCallback extends TaskCallback {
    final LoginReqBaseFrameActivity activity;

    EmailSentCallback(LoginReqBaseFrameActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
    public void onResult(Object result) {
        // Precondition: the task result must be an ApiResponse, or this cast throws.
        handleEmailSendResult((ApiResponse) result);
    }

    public void handleEmailSendResult(ApiResponse response) {
        if (!response.isSuccessful()) {
            activity.onSendCodeFailed(response.getError());
        } else {
            DialogUtils.showTitledDialog(activity.activity, "邮件发送成功",
                    "系统已发送激活账号链接到您的邮箱，请尽快处理。", "确定", null);
        }
    }
};
