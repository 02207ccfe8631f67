/*
 * Gives up audio focus through the activity's audioManager when focus is permanently lost;
 * transient losses and gains are ignored.
 */
package com.melvenix.android.ui.agvoice;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final AgoraVoiceActivity activity;

    AudioFocusListener(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
            activity.audioManager.abandonAudioFocus(this);
    }
}
