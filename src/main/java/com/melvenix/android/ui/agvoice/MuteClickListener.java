/*
 * Toggles the activity's muteOn flag, records a voice_mute usage event and calls refreshMute. The
 * flag changes first so the refresh sees the new value.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

import com.melvenix.android.util.EventReporter;

class MuteClickListener implements View.OnClickListener {
    final AgoraVoiceActivity activity;

    MuteClickListener(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.muteOn = !activity.muteOn;
        EventReporter.reportEvent(activity, "voice_mute");
        activity.refreshMute();
    }
}
