/*
 * Switches PlayVideoActivity between two layouts, using playbackCompleted as the toggle flag. When
 * the flag is false, the surface takes acLayout's params, the size, time and back views are
 * hidden, and the flag is set true. The next click restores surfaceLayout's params, shows those
 * views again and clears the flag.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class ToggleFullScreenListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    ToggleFullScreenListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //全屏和正常模式切换
        if (!activity.playbackCompleted) {
            activity.mSurfaceView.setLayoutParams(activity.acLayout.getLayoutParams());
            activity.playbackCompleted = true;

            activity.sizeText.setVisibility(View.INVISIBLE);
            activity.timeText.setVisibility(View.INVISIBLE);
            activity.backView.setVisibility(View.GONE);

        } else {
            activity.mSurfaceView.setLayoutParams(activity.surfaceLayout.getLayoutParams());
            activity.playbackCompleted = false;

            activity.sizeText.setVisibility(View.VISIBLE);
            activity.timeText.setVisibility(View.VISIBLE);
            activity.backView.setVisibility(View.VISIBLE);

        }
    }
}
