/*
 * Click listener that calls selectSubscribedTab, sets pendingSubscribeType to 1, then posts 18.
 * The handler reads that static field only when the message runs, so it must be set before
 * posting.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class UnsubscribedTabClickListener implements View.OnClickListener {
    final PublicSubscriptionActivity subscriptionActivity;

    UnsubscribedTabClickListener(PublicSubscriptionActivity activity) {
        this.subscriptionActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.subscriptionActivity.selectSubscribedTab();
        PublicSubscriptionActivity.pendingSubscribeType = 1;
        this.subscriptionActivity.mHandler.obtainMessage(18).sendToTarget();
    }
}
