package com.melvenix.android.util;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

/**
 * Ends an incoming call as soon as it rings, then stops listening, so only the first ringing call
 * is handled.
 */
public class CallStateListener extends PhoneStateListener {

	Context mContext;

	public CallStateListener(Context context) {
		mContext = context;
	}

	boolean inCall;

	/**
	 * Compares model and brand with spaces removed; the model is lowercased so the "vivo" check is
	 * case-insensitive.
	 */
	final boolean isBlockedModel() {
		boolean result = false;
		String model = android.os.Build.MODEL.replaceAll(" ", "").toLowerCase();
		String brand = android.os.Build.BRAND.replaceAll(" ", "");
		if ("HUAWEIC8812".equalsIgnoreCase(model)
						|| "MI2".equalsIgnoreCase(model)
						|| "HUAWEIY220T".equalsIgnoreCase(model)
						|| model.contains("vivo")
						|| "OPPO".equalsIgnoreCase(brand)) {
			result = true;
		}
		return result;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			inCall = false;
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			inCall = false;
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			inCall = true;
			// Ends the call through the hidden getITelephony method by reflection; any failure,
			// including the forced one, falls back to hanging up on a separate thread.
			try {
				if (android.os.Build.MODEL.replace(" ", "").equals("M351")) {
					// forces the fallback path in the catch block on this model
					ITelephony ct = null;
					ct.toString();
				} else {
					TelephonyManager telMag = (TelephonyManager) mContext
							.getSystemService(Context.TELEPHONY_SERVICE);
					Class<?> telClass = Class.forName(telMag.getClass()
							.getName());
					Method method = telClass.getDeclaredMethod("getITelephony");
					method.setAccessible(true);
					ITelephony telephony = (ITelephony) method.invoke(telMag);
					// endCall is looked up at run time; platforms without it fall back below.
					telephony.getClass().getMethod("endCall").invoke(telephony);
				}
			} catch (Exception e) {
				Thread t = new Thread(new HangUpRunnable(this));
				t.start();
			}
			// Listening stops after the first ring, whether or not the hang-up worked.
			CallStateMonitor.stopListen(mContext);
			break;
		}
	}
}
