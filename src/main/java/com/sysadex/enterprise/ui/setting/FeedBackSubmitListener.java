/*
 * Passes a click on the submit control to FeedBackActivity.submitFeedback; the listener holds only
 * the activity reference.
 */
package com.sysadex.enterprise.ui.setting;

import android.view.View;

class FeedBackSubmitListener implements android.view.View.OnClickListener {
    FeedBackSubmitListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitFeedback();
    }

    final FeedBackActivity activity;
}
