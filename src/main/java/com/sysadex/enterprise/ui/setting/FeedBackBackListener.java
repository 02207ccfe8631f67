/*
 * Finishes the feedback activity when its back control is clicked; nothing is saved before
 * closing.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class FeedBackBackListener implements android.view.View.OnClickListener {
    FeedBackBackListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final FeedBackActivity activity;
}
