/*
 * Click listener that reloads the public subscription list by calling loadSubscriptions on the
 * activity each time it is tapped.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final PublicSubscriptionActivity subscriptionActivity;

    RefreshClickListener(PublicSubscriptionActivity activity) {
        this.subscriptionActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.subscriptionActivity.loadSubscriptions();
    }
}
