/*
 * Background service that, while running, listens for screen-on and screen-off broadcasts through
 * two receivers and prepares an intent for the unlock screen. Static start and stop helpers let
 * screens switch it on and off, and it refuses binding.
 */
package com.melvenix.android.unlockgesture;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class ZdLockService extends Service {

	/**
	 * Built in onCreate and null before that.
	 */
	Intent unlockIntent = null;
	private BroadcastReceiver screenOnReceiver = new AppForegroundReceiver(this);
	private BroadcastReceiver screenOffReceiver = new ServiceRestartReceiver(
			this);

	public static void start(Context context) {
		Intent startIntent = new Intent(context, ZdLockService.class);
		context.startService(startIntent);
	}

	public static void stop(Context context) {
		Intent stopIntent = new Intent(context, ZdLockService.class);
		context.stopService(stopIntent);
	}

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();

		this.unlockIntent = new Intent(this,
				UnlockGesturePasswordActivity.class);

		// NEW_TASK is required to start an activity from a service context.
		this.unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		// Screen on and off broadcasts are delivered only to receivers registered in code, which
		// is why both are registered here rather than declared.
		registerReceiver(this.screenOnReceiver, screenOnFilter);

		IntentFilter screenOffFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		registerReceiver(this.screenOffReceiver, screenOffFilter);
	}

	public void onDestroy() {
		super.onDestroy();
		// Unregisters exactly the two receivers registered in onCreate.
		unregisterReceiver(this.screenOnReceiver);
		unregisterReceiver(this.screenOffReceiver);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// If we get killed, after returning from here, restart
		return START_STICKY;
	}

}
