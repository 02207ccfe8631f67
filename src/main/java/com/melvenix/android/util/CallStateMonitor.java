package com.melvenix.android.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.melvenix.android.config2.UserPrefs;

public class CallStateMonitor {

	private static CallStateListener listener;

	/**
	 * Does nothing unless auto-answer is enabled; listening then ends after 35 seconds (35 * 1000
	 * ms) even if no call rings.
	 */
	public static void startListen(Context context) {
		boolean isAuto = UserPrefs.isAutoAnswer();
		if (isAuto) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// Each start replaces the stored listener, so stopListen unregisters only the
				// latest one.
				listener = new CallStateListener(context);
				tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
			}
			scheduleStop(context, 35 * 1000);
		}

	}

	/**
	 * Does nothing when no listener was registered or the telephony service is unavailable.
	 */
	public static void stopListen(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (tm != null && listener != null) {
			tm.listen(listener, PhoneStateListener.LISTEN_NONE);
		}
	}

	public static void scheduleStop(Context context, long millis) {
		new Thread(new DelayedStopRunnable(millis, context)).start();
	}

}
