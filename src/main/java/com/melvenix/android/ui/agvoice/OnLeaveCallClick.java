/*
 * Dialog button that reports voice_leave, marks timerReset and calls leaveMeeting(false);
 * OnEndAndLeaveClick passes true instead.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class OnLeaveCallClick implements BaseDialog.ButtonClickListener {

    final AgoraVoiceActivity activity;

    OnLeaveCallClick(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        EventReporter.reportEvent(activity, "voice_leave");
        activity.timerReset = true;
        activity.leaveMeeting(false);
    }
}
