/*
 * Click handler on NewMsgActivity that opens PublicSubscriptionActivity through
 * ActivityNavigator.startActivity2. It passes no extra data and keeps only the activity reference.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.ui.PublicSubscriptionActivity;

class OpenPublicSubscriptionListener implements View.OnClickListener {
    final NewMsgActivity activity;

    OpenPublicSubscriptionListener(NewMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity2(activity, PublicSubscriptionActivity.class);
    }
}
