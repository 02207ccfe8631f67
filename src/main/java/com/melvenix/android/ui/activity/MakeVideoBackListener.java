/*
 * Finishes MakeVideoActivity on a back click only while recording is false. During recording the
 * click is ignored, so recording must be stopped first.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class MakeVideoBackListener implements View.OnClickListener {
    final MakeVideoActivity videoActivity;

    MakeVideoBackListener(final MakeVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onClick(View v) {
        if (!videoActivity.recording) {
            videoActivity.finish();
        }
    }
}
