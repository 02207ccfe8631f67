package com.sysadex.enterprise.common.util;

import com.melvenix.android.util.SharedPrefs;

/**
 * One named preferences file. The put methods commit at once through the save methods of
 * SharedPrefs.
 */
public class PreferenceHelper extends SharedPrefs {

	public PreferenceHelper(String name) {
		super(name);
	}

	public void putString(String key, String value) {
		saveString(key, value);
	}

	public void putBoolean(String key, boolean value) {
		saveBoolean(key, value);
	}

	public void putLong(String key, long value) {
		saveLong(key, value);
	}

	public void putInt2(String key, int value) {
		saveInt(key, value);
	}
}
