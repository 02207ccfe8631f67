/*
 * On every broadcast it receives, this receiver reopens the unlock screen if this app's package
 * owns the foreground task and the app-lock setting is on. It keeps the owning ZdLockService so it
 * can look up running tasks and start the service's unlockIntent.
 */
package com.melvenix.android.unlockgesture;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.CommonUtils;

import java.util.List;

class AppForegroundReceiver extends BroadcastReceiver
{
  final ZdLockService service;

  AppForegroundReceiver(ZdLockService service)
  {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (service.getPackageName().equals(_isTopActivity()) && 
    		AppSettings.isAppLocked())
    {
      // Pending callbacks are released before the unlock activity starts.
      CommonUtils.releaseCallbacks();
      service.startActivity(service.unlockIntent);
    }
  }

  // package name of the activity currently on top
  private String _isTopActivity()
  {
    String cmdName = "";

    ActivityManager activityManager = (ActivityManager)service.getSystemService("activity");
    // Only one task is requested, and the first entry is read as the foreground task, so an empty
    // list would throw at get(0).
    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
    ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
    ComponentName componentName = runningTaskInfo.topActivity;
    cmdName = componentName.getPackageName();

    return cmdName;
  }
}
