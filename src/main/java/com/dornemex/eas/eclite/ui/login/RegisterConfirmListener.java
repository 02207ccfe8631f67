/*
 * Confirm button handler for the register prompt. It logs two analytics events, then picks the
 * next step from the activity's activeToken: with a token it sends an activation request for the
 * account, and without one it requests a verify code.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

class RegisterConfirmListener implements BaseDialog.ButtonClickListener {
    final LoginReqBaseFrameActivity activity;
    /**
     * Captured when the dialog is built, so the account from that moment is used, not any later
     * input.
     */
    final String account;

    RegisterConfirmListener(LoginReqBaseFrameActivity activity,
                            String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onButtonClick(View v) {
        EventReporter.reportEvent(activity, "reg_ok");
        EventReporter.reportRegisterSureType(activity.activity, "确定");
        // activeToken is set by LoginResultHandler on error 1010; a null or empty token takes the
        // verify code path.
        if (!StrUtils.isEmptyOrNullString(activity.activeToken)) {
            activity.sendActivationRequest(account, activity.activeToken, false, null);
        } else {
            activity.requestVerifyCode(account);
        }
    }
}
