/*
 * Holds one Handler on the main looper, so posted work runs on the UI thread.
 */
package com.sysadex.enterprise.common.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerHolder {
	
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public static final Handler getMainHandler(){
		return mainHandler;
	}

}
