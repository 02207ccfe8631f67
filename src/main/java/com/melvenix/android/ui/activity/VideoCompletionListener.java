/*
 * When the MediaPlayer reports completion, this clears the activity's surfaceReady flag and then
 * closes PlayVideoActivity.
 */
package com.melvenix.android.ui.activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayVideoActivity activity;

    VideoCompletionListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.surfaceReady = false;
        activity.finish();
    }
}
