/*
 * Finishes PersonContactsSelectActivity when a broadcast with action light_app_share or
 * light_app_share_cancel arrives, unless the activity is already finishing.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareFinishReceiver2 extends BroadcastReceiver
{
    final PersonContactsSelectActivity activity;

    ShareFinishReceiver2(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Calling equals on getAction() requires the intent to carry a non-null action.
        if(intent.getAction().equals("light_app_share") || intent.getAction().equals("light_app_share_cancel"))
            if(!activity.isFinishing())
                activity.finish();
    }
}
