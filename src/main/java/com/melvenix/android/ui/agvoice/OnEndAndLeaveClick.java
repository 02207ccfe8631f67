/*
 * Dialog button that reports both voice_end and voice_leave, marks timerReset and calls
 * leaveMeeting(true), whereas the plain leave buttons pass false.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class OnEndAndLeaveClick implements BaseDialog.ButtonClickListener {

    final AgoraVoiceActivity activity;

    OnEndAndLeaveClick(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        EventReporter.reportEvent(activity, "voice_end");
        activity.timerReset = true;
        EventReporter.reportEvent(activity, "voice_leave");
        activity.leaveMeeting(true);
    }
}
