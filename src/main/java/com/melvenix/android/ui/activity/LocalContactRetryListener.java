/*
 * Calls inviteUsers on LocalContactRecommendActivity each time the retry view is clicked. The
 * listener holds no state of its own.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class LocalContactRetryListener implements View.OnClickListener {
    final LocalContactRecommendActivity recommendActivity;

    LocalContactRetryListener(final LocalContactRecommendActivity recommendActivity) {
        this.recommendActivity = recommendActivity;
    }

    @Override
    public void onClick(View view) {
        recommendActivity.inviteUsers();
    }
}
