package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * Swallows a long press on the send button, so it neither sends nor shows a tooltip.
 */
class ImageChooseLongClickListener implements View.OnLongClickListener {
    final MultiImageChooseActivity activity;

    ImageChooseLongClickListener(MultiImageChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
