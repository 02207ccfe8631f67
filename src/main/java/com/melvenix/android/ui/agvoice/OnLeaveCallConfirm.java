/*
 * Confirmation button with the same steps as OnLeaveCallClick: it reports voice_leave, marks
 * timerReset, then calls leaveMeeting(false), not the true that ending passes.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;
import com.melvenix.android.util.EventReporter;

class OnLeaveCallConfirm implements BaseDialog.ButtonClickListener {

    final AgoraVoiceActivity activity;

    OnLeaveCallConfirm(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View v) {
        EventReporter.reportEvent(activity, "voice_leave");
        activity.timerReset = true;
        activity.leaveMeeting(false);
    }
}
