/*
 * Reports voice_hide and finishes the activity without calling leaveMeeting or marking timerReset.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

import com.melvenix.android.util.EventReporter;

class OnHideClick implements View.OnClickListener {

    final AgoraVoiceActivity activity;

    OnHideClick(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventReporter.reportEvent(activity, "voice_hide");
        activity.finish();
    }
}
