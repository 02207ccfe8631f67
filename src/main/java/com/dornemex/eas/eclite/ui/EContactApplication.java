/*
 * Android application object that loads app-wide configuration when the process starts and keeps
 * login state afterwards. attachBaseContext publishes the static instance. onCreate then loads the
 * shell config, points the HTTP layer at its endpoint, restores the last user's push identity and
 * starts a background cache-clean thread. handleLoginResponse later parses a home-page login reply
 * into CurrentUser, records the person id and, in the main process only, resets the store. A
 * static visibility flag in AccountSession is shared through the mark and is methods.
 */
package com.dornemex.eas.eclite.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config2.AdSettings;
import com.melvenix.android.util.Logger;
import com.sysadex.enterprise.common.util.DeviceInfo;
import com.dornemex.app.api.HomePageResponse;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.DemoConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.ui.utils.AppUtils;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils2;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.state.NetworkStateReceiver;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class EContactApplication extends Application {
	/**
	 * Assigned in attachBaseContext, so it is null only until the base context is attached.
	 */
	private static EContactApplication instance;

	public static EContactApplication getInstance() {
		return instance;
	}

	/**
	 * Writes a static field of AccountSession, so every caller in the process sees one flag, the
	 * same one markActivityVisible and isActivityVisible use.
	 */
	public static void markActivityHidden() {
		Logger.d("melvenix", "activityVisible set false");
		AccountSession.activityVisible = false;
	}

	public static void markActivityVisible() {
		Logger.d("melvenix", "activityVisible set true");
		AccountSession.activityVisible = true;
	}

	public static boolean isActivityVisible() {
		return AccountSession.activityVisible;
	}

	private void startBackgroundInit() {
		// Runs off the main thread, so onCreate returns without waiting for the cleanup.
		new CacheCleanThread(this).start();
	}

	private void ensureCacheDirExists() {
		File cacheDir = new File(AppConfig.getInstance().getCacheDir());
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public static void resetAppCache(Context context) {
		// getInstance is called straight after reset, so the store is requested again here rather
		// than at its next use elsewhere.
		StoreManager.reset();
		StoreManager.getInstance();
	}

	// Returns "" for null input, null when there is no '@' past the first character
	private String extractDomainAfterAt(String userId) {
		String s = "";
		if (userId == null) {
			return s;
		}
		int p = userId.indexOf("@");
		if (p > 0) {
			return userId.substring(p + 1);
		}
		return null;
	}

	public void resetCache() {
		resetAppCache(this);
	}

	// 清理各种缓存
	public void clearAllCaches() {
		try {
			AppConfig conf = AppConfig.getInstance();
			// 清理应用缓存
			FileUtils.cleanDirectory(new File(conf.getCacheDir()));
			FileUtils.cleanDirectory(getFilesDir());
			// 清理用户配置
			UserPrefs.getInstance().clearUserPrefs(conf.getCust3gNo2());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Set as soon as the context is attached, so getInstance() returns this application to
		// anything called during the rest of startup, components made before onCreate included.
		instance = this;
		MultiDex.install(this);
		// Receivers of the manifest may be created before onCreate, and their fields already
		// read the application's settings.
		instance = this;
	}

	public String getCurrentProcessName(Context context) {
		final int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Matches running processes by pid; with no match the method returns null, and callers
		// comparing the result with the package name then skip the reset.
		for (ActivityManager.RunningAppProcessInfo appProcess : manager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	public void handleLoginResponse(ApiResponse response) {// 登录返回信息处理
		// Only HomePageResponse is handled; any other ApiResponse leaves all state unchanged.
		if (response instanceof HomePageResponse) {
			HomePageResponse hpr = (HomePageResponse) response;
			HomePageResponse.ExtraInfo info = hpr.getExtraInfo();
			// Without extra info CurrentUser is not parsed again, and the reads below see whatever
			// it held before.
			if (info != null)
				CurrentUser.parse(this, info.extraData);
			AppConfig conf = AppConfig.getInstance();
			String personId = CurrentUser.get().id;
			String lastUserPersonId = Cache.getLastLoginUserName();
			DebugLog.i("dalvikvm-T9", "last3gNO---"
					+ Cache.getLast3gNo());
			DebugLog.i("dalvikvm-T9", "CurCust3gNo---"
					+ CurrentUser.get().open_eid);
			DebugLog.i("dalvikvm-T9", "personId---" + personId);
			DebugLog.i("dalvikvm-T9", "lastUserPersonId---"
					+ lastUserPersonId);
			// Set even when personId is blank.
			PushConstants.enabledFlag = true;
			if (!StrUtils.isBlankString(personId)) {
				PushConstants.cachedUserName = personId;
				PushConstants.cachedEid = CurrentUser.get().openId;
				ShellPreferences.getInstance().putString2(
						"switch_company_current",
						PushConstants.cachedEid + CurrentUser.get().open_eid);
				
				//记录登陆的用户信息
				String userids=ShellPreferences.getInstance().getString3("Login_Personid_list");
				// Builds a comma list: stored "a" and personId "b" give "a,b", and an empty store
				// gives just "b".
				if (StrUtils.isBlankString(userids)) {
					userids=personId;
				}else {
					userids=userids+","+personId;
				}
				ShellPreferences.getInstance().putString2("Login_Personid_list",userids);
				
				String processName = getCurrentProcessName(this);
				DebugLog.i("EMP", "CurProcessName:" + processName);
				// The main process is the one named after the package, so the app's other
				// processes keep their store.
				if (getPackageName().equals(processName)) {// 只有主进程清缓存
					resetCache();
				}
				// 登录后的ad信息重置处理
				AdSettings.clear();
			}
			// Runs whether or not personId is blank, so a blank id is also recorded as the last
			// login.
			Cache.setLastLoginUserName(personId);
			Cache.setLast3gNo(conf.getCust3gNo2());
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		DeviceInfo.setContext(this);
		ToastUtils2.init(this);
		// The config must load before anything below reads it; a failed load aborts startup with
		// an exception.
		if (!AppConfig.getInstance().withContext(this).load()) {
			throw new RuntimeException("初始化应用壳失败,确认AndroidManifest中配置了相关的meta-data？");
		}
		HttpRemoter.setBaseUrl(AppConfig.getInstance().getOpenEndpoint());
		ShellPreferences.getInstance().loadCust3gNo();
		String lastLoginUserid = Cache.getLastLoginUserName();
		// A stored last-login id restores the push user name at startup without a new login
		// response; the open id is copied only when an open token exists.
		if (!StrUtils.isBlankString(lastLoginUserid)) {
			AppUtils.updateNetToken();
			PushConstants.cachedUserName = lastLoginUserid;
			if (AppUtils.hasOpenToken()) {
				PushConstants.cachedEid = CurrentUser.get().openId;
				String processName = getCurrentProcessName(this);
				DebugLog.i("EMP", "CurProcessName:" + processName);
				if (getPackageName().equals(processName)) {// 只有主进程清缓存
					resetCache();
				}
			}
		}
		DemoConfig.getInstance().withContext(this).loadDemoConfig();
		// Remoters are initialised only when a network is connected at startup.
		if (NetworkStateReceiver.isNetworkConnected()) {
			HttpRemoter.initRemoters();
		}
		// The cache directory is created before the background thread starts.
		ensureCacheDirExists();
		startBackgroundInit();
	}
}
