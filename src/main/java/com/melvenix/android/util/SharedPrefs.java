/*
 * Wraps one named SharedPreferences file, opened through the application context from DeviceUtils,
 * with typed getters and setters. Every write opens a fresh editor and calls commit, so each save
 * is written synchronously before the method returns. The editor field is just overwritten on each
 * call. The no-argument constructor uses the default file name in private mode.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SharedPrefs {

	private int mode = Context.MODE_PRIVATE;
	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;

	private static String defaultPrefsName = "melvenix_common";
	private Context mContext;
	
	public SharedPrefs() {
		this(defaultPrefsName, Context.MODE_PRIVATE);
	}

	public SharedPrefs(String name) {
		this(name, Context.MODE_PRIVATE);
	}

	public SharedPrefs(String prefsName, int mode) {
		mContext = DeviceUtils.getContext();
		this.mode = mode;
		prefs = mContext.getSharedPreferences(prefsName, mode);
	}

	public void saveInt(String key, int val) {
		editor = prefs.edit();
		editor.putInt(key, val);
		editor.commit();
	}
	
	public int getInt(String key, int defVal){
		return prefs.getInt(key, defVal);
	}

	
	public void saveStringSet(String key, Set<String> val) {
		editor = prefs.edit();
		editor.putStringSet(key, val);
		editor.commit();
    }
	
	public void saveString(String key, String val) {
		editor = prefs.edit();
		editor.putString(key, val);
		editor.commit();
	}

	public String getString(String key, String defValue) {
		// Returns an empty string rather than defValue when prefs is null.
		if(prefs != null)
		    return prefs.getString(key, defValue);
		else
		    return "";
	}

	public SharedPreferences getPrefs(){
	    return prefs;
	}
	
	public void clearAll() {
		editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}

	public void delete(String key) {
		editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}
	
	public void saveLong(String key, long val) {
		editor = prefs.edit();
		editor.putLong(key, val);
		editor.commit();
	}
	
	public SharedPreferences.Editor getEditor() {
	    // Hands out a new editor each time; nothing is saved until the caller commits or applies
	    // it.
	    return prefs.edit();
	}
	
	public Set<String> getStringSet(String key, Set<String> def) {
		return prefs.getStringSet(key, def);
	}
	
	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}
	
	public void saveBoolean(String key , boolean value){
		editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public boolean getBoolean(String key, boolean defValue){
		return prefs.getBoolean(key, defValue);
	}
	
	public String getStringOrNull(String key) {
		return prefs.getString(key, null);
	}
	
	public long getLongOrZero(String key) {
		return prefs.getLong(key, 0);
	}
	
	public int getIntOrZero(String key) {
		return prefs.getInt(key, 0);
	}
	
	public boolean getBooleanOrFalse(String key) {
		return prefs.getBoolean(key, false);
	}
	
	/**
	 * All entries go through one editor and a single commit, so they are saved together. An empty
	 * map still commits with no changes.
	 */
	public void saveAll(Map<String, String> data) {
		editor = prefs.edit();
		Iterator<Entry<String, String>> iter = data.entrySet().iterator();
		while (iter.hasNext()) {
			Entry<String, String> entry = iter.next();
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}
}
