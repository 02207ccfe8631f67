/*
 * Pauses the activity's video if it is playing, shows the play button and cancels the pending
 * progress task; a click while the video is stopped does nothing.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * Helper class for video click.
 */
class CompleteVideoClickListener implements View.OnClickListener {

    final CompleteVideoActivity activity;

    CompleteVideoClickListener(CompleteVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 视频正在播放时暂停播放并显示播放图标
        if (activity.videoView.isPlaying()) {
            activity.playButton.setVisibility(View.VISIBLE);
            activity.videoView.pause();
            // 取消待执行的隐藏任务
            activity.handler.removeCallbacks(activity.progressTask);
        }
    }
}
