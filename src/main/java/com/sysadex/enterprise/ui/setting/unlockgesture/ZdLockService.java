/*
 * Background service started when a pattern is saved and stopped when the lock is turned off.
 * While it runs, it keeps one receiver registered for screen-on broadcasts and another for
 * screen-off broadcasts. It also prepares an intent for UnlockGesturePasswordActivity.
 */
package com.sysadex.enterprise.ui.setting.unlockgesture;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class ZdLockService extends Service {
    
  public static void startLock(Context context) {
        context.startService(new Intent(context, ZdLockService.class));
    }

    public static void stopLock(Context context) {
        context.stopService(new Intent(context, ZdLockService.class));
    }

    Intent lockIntent = null;
    /**
     * Both receivers are built with the service itself during field initialization, before
     * onCreate registers them.
     */
    private BroadcastReceiver screenOnReceiver = new ForegroundAppReceiver2(this);
    private BroadcastReceiver screenOffReceiver = new ForegroundAppReceiver(this);

    public ZdLockService() {
       
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lockIntent = new Intent(this, UnlockGesturePasswordActivity.class);
        // NEW_TASK is required when starting an activity from a service context.
        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Each receiver gets its own filter, and onDestroy unregisters the same two instances.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        this.registerReceiver(screenOnReceiver, filter);
        filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        this.registerReceiver(screenOffReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(screenOnReceiver);
        this.unregisterReceiver(screenOffReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, and onCreate
        // then registers the receivers again.
        return START_STICKY;
    }

}
