/*
 * Closes the video screen: if playback is running, it is stopped, the progress updates posted on
 * the handler are removed and the play button is shown, then the activity finishes with result
 * code 36.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class CloseVideoClickListener implements android.view.View.OnClickListener {
    final CompleteVideoActivity activity;

    CloseVideoClickListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.stopPlayback();
            activity.handler.removeCallbacks(activity.progressTask);
            activity.playButton.setVisibility(View.VISIBLE);
        }
        activity.setResult(36);
        activity.finish();
    }
}
