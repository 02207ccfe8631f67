/*
 * Click listener that closes the public subscription activity by calling its finish method on
 * every tap.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PublicSubscriptionActivity subscriptionActivity;

    FinishClickListener(PublicSubscriptionActivity activity) {
        this.subscriptionActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.subscriptionActivity.finish();
    }
}
