/*
 * Button listener for a cancel button on the login screen. Its only action is to report the
 * registration confirm choice "取消" (cancel) to analytics, using the activity's activity field.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class CancelDialogListener2 implements BaseDialog.ButtonClickListener {
    final LoginReqBaseFrameActivity activity;

    CancelDialogListener2(LoginReqBaseFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        EventReporter.reportRegisterSureType(activity.activity, "取消");
    }
}
