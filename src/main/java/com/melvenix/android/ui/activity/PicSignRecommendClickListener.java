package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

/**
 * Opens the photo check-in help page.
 */
class PicSignRecommendClickListener implements View.OnClickListener {
    final MobileSignTakePictureActivity activity;

    PicSignRecommendClickListener(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity2(activity, MobilePicSignRecommand.class);
    }
}
