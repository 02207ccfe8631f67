/*
 * Click handler for the back button on the user info screen. It may send a recent-contacts
 * broadcast, then finishes the activity.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;

class UserInfoBackClickListener implements View.OnClickListener {

    final XTUserInfoFragmentActivity activity;

    UserInfoBackClickListener(XTUserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The broadcast goes out only when the activity's flag is set, and always before finish().
        if (activity.shouldSendRecentBroadcast) {
            activity.sendBroadcast(new Intent("com.dornemex.xt.recent_contacts"));
        }
        activity.finish();
    }
}
