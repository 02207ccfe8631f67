/*
 * Toggles the activity's speakerOn flag, records a voice_aloud usage event and calls
 * refreshSpeaker. The flag changes first so the refresh sees the new value.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

import com.melvenix.android.util.EventReporter;

class SpeakerClickListener implements View.OnClickListener {
    final AgoraVoiceActivity activity;

    SpeakerClickListener(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.speakerOn = !activity.speakerOn;
        EventReporter.reportEvent(activity, "voice_aloud");
        activity.refreshSpeaker();
    }
}
