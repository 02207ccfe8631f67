package com.sysadex.enterprise.common.util;

import android.content.Context;
import android.widget.Toast;

import com.melvenix.android.config.MelvenixApplication;

/**
 * The shared toast of the app, with short forms that need no context of their own.
 */
public class ToastUtils extends com.melvenix.android.util.ToastUtils {

	/**
	 * Shows a short toast on the application context, so it does not depend on any activity.
	 */
	public static void showShortToastAppContext(String message) {
		showToastWithDuration(MelvenixApplication.getContext(), message, Toast.LENGTH_SHORT);
	}

	public static void showShortToast(Context context, String message) {
		showToastWithDuration(context, message, Toast.LENGTH_SHORT);
	}
}
