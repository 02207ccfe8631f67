package com.melvenix.android.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.UUID;

/**
 * Builds a device token from ANDROID_ID, or from a random UUID when that is empty. It caches
 * whether the token is in a fixed list.
 */
public class DeviceToken {
	private static String[] WHITELIST = new String[] { "an_WHITELISTED_DEVICE_ID" };
	private static Boolean whitelisted;

	private static String generateRandomId() {
		return ("uu" + UUID.randomUUID().toString()).replaceAll("-", "");
	}

	public static String getDeviceToken(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Gives "an" plus ANDROID_ID; when ANDROID_ID is empty, it gives "uu" plus a hyphen-free
		// random UUID, which differs on each call. "v4" is appended after either.
		String token = !StringUtils.isNotEmpty(androidId) ? generateRandomId()
				: "an" + androidId;

		if (StringUtils.isNotEmpty(token))
			token.replaceAll("-", "");

		token = token + "v4";

		Log.v("DeviceToken", token);
		return token;
	}

	private static boolean isInWhitelist(String token) {
		boolean ret = false;
		for (int i = 0; i < WHITELIST.length; i++) {
			if (WHITELIST[i].equals(token)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public static boolean isWhitelisted(Context context) {
		// Computed on the first call only and reused for the life of the process.
		if (whitelisted == null) {
			String token = getDeviceToken(context);
			whitelisted = isInWhitelist(token);
		}
		return whitelisted;
	}
}
