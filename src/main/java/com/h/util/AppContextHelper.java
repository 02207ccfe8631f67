/*
 * Returns the absolute path of the app's cache directory as chosen by Universal Image Loader's
 * StorageUtils.
 */
package com.h.util;

import android.content.Context;


public class AppContextHelper {
	public static String getCachePath(Context appContext) {
		return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(appContext).getAbsolutePath();
	}
}
