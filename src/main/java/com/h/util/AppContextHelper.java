package com.h.util;

import android.content.Context;

import com.g.a.c.c;

public class AppContextHelper {
	public static String getCachePath(Context appContext) {
		return c.fd(appContext);
	}
}
