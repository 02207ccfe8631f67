/*
 * Derives a device identifier from the Android ID, or from a random UUID when that is empty, and
 * compares it with a built-in list to decide whether this is a test device.
 */
package com.sysadex.enterprise.common.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class DeviceTokens {
	private static String[] KNOWN_TOKENS = { "an8b470f5c7cbc2492" };

	private static String randomToken() {
		UUID u = UUID.randomUUID();
		// A UUID string has 36 characters including 4 dashes, so once they are stripped the token
		// is uu plus 32 hex digits.
		String id = "uu" + u.toString();
		return id.replaceAll("-", "");
	}

	public static String buildDeviceToken(Context context) {
		String token = null;
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(androidId)) {
			token = randomToken();
		} else {
			token = "an" + androidId;
		}
		if (!TextUtils.isEmpty(token)) {
			token.replaceAll("-", "");
		}
		token = token + "v4";
		Log.v("DeviceToken", token);
		return token;
	}

	private static Boolean testDeviceCache;

	public static boolean isTestDevice(Context context) {
		// The result is cached after the first call; in the random-UUID branch each call to
		// buildDeviceToken would otherwise produce a different token.
		if (testDeviceCache == null) {
			testDeviceCache = matchesKnownToken(buildDeviceToken(context));
		}
		return testDeviceCache;
	}

	private static boolean matchesKnownToken(String deviceToken) {
		boolean result = false;

		for (int i = 0; i < KNOWN_TOKENS.length; i++) {
			if (KNOWN_TOKENS[i].equals(deviceToken)) {
				result = true;
				break;
			}
		}
		return result;
	}
}
