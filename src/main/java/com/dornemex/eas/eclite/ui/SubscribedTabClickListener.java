/*
 * Click listener that calls selectUnsubscribedTab, sets pendingSubscribeType to 0, then posts 18.
 * The handler reads that static field only when the message runs, so it must be set before
 * posting.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SubscribedTabClickListener implements View.OnClickListener {
    final PublicSubscriptionActivity subscriptionActivity;

    SubscribedTabClickListener(PublicSubscriptionActivity activity) {
        this.subscriptionActivity = activity;
    }

    @Override
    public void onClick(View v) {
        this.subscriptionActivity.selectUnsubscribedTab();
        PublicSubscriptionActivity.pendingSubscribeType = 0;
        this.subscriptionActivity.mHandler.obtainMessage(18).sendToTarget();
    }
}
