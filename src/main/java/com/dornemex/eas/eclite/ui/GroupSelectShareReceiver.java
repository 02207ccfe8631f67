/*
 * Closes the group-select activity when a broadcast with action "light_app_share" arrives. It
 * skips finish when the activity is already finishing, so it is not finished twice.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupSelectShareReceiver extends BroadcastReceiver {
    final GroupSelectListActivity activity;

    GroupSelectShareReceiver(GroupSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("light_app_share") && !activity.isFinishing())
            activity.finish();
    }
}
