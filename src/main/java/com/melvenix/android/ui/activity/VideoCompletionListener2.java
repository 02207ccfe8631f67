/*
 * On playback completion, it resets the video screen to stopped: it stores the duration in whole
 * seconds in count, restores the duration label, stops the progress updates, shows the play button
 * and clears shouldResume.
 */
package com.melvenix.android.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener2 implements android.media.MediaPlayer.OnCompletionListener {
    final CompleteVideoActivity activity;

    VideoCompletionListener2(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mp) {
        CompleteVideoActivity videoActivity = activity;
        int i = 1000;
        int j = activity.videoView.getDuration();
        // Integer division truncates, so 12500 ms gives a count of 12.
        videoActivity.count = j / i;
        activity.durationView.setText(activity.durationText);
        activity.handler.removeCallbacks(activity.progressTask);
        activity.playButton.setVisibility(View.VISIBLE);
        activity.shouldResume = false;
    }
}
