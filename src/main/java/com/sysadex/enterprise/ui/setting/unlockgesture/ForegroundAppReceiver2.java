/*
 * On each broadcast, asks the ActivityManager for the one most recent running task and reads the
 * package of its top activity. If that package is this application's own and the gesture lock
 * preference is on, it calls AppUtils.releaseResources and then starts the service's lockIntent.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysadex.enterprise.local.storage.AppPreferences;

/**
 * Shows the lock screen when this app is in the foreground and the gesture lock is enabled.
 */
class ForegroundAppReceiver2 extends BroadcastReceiver
{
    /**
     * Owning service, used both as the Context for getSystemService and to launch its lockIntent.
     */
    final ZdLockService service;

    ForegroundAppReceiver2(ZdLockService service)
    {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ActivityManager activityManager = (ActivityManager)this.service.getSystemService("activity");
        String packageName = activityManager.getRunningTasks(1).get(0).topActivity
                .getPackageName();
        activityManager.getRunningTasks(1).get(0).topActivity
                .getPackageName();
        if (("com.sysadex.enterprise".equals(packageName)) && (AppPreferences.isGestureLockEnabled()))
        {
            AppUtils.releaseResources();
            this.service.startActivity(this.service.lockIntent);
        }
    }
}
