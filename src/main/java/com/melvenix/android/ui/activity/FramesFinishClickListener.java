/*
 * Closes the frames activity by calling finish on it, with no other state change.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * Helper class for operation finishing.
 */
class FramesFinishClickListener implements View.OnClickListener {

    final MultiImagesFrameActivity activity;

    FramesFinishClickListener(MultiImagesFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
