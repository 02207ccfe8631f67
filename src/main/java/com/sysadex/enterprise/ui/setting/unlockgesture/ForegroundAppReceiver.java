/*
 * Registered by ZdLockService for screen-off broadcasts; when the top activity of the most recent
 * task belongs to this app and the gesture lock is enabled, it asks for ZdLockService again.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sysadex.enterprise.local.storage.AppPreferences;

class ForegroundAppReceiver extends BroadcastReceiver {

    private final ZdLockService service;

    ForegroundAppReceiver(ZdLockService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most one entry, the task most recently brought to the
        // front.
        RunningTaskInfo runTask = am.getRunningTasks(1).get(0);
        ComponentName component = runTask.topActivity;

        if ("com.sysadex.enterprise".equals(component.getPackageName())) {
            if (AppPreferences.isGestureLockEnabled()) {
               // While the service is running, this call delivers another onStartCommand rather
               // than a second onCreate.
               service.startService(new Intent(service, ZdLockService.class));
            }
        }
    }
}
