package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * A tap on the title scrolls the image grid back to the top.
 */
class ImageChooseScrollTopListener implements View.OnClickListener {
    final MultiImageChooseActivity activity;

    ImageChooseScrollTopListener(MultiImageChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gridView.setSelection(0);
    }
}
