/*
 * Runs the local half of logout on the thread that AppUtils.startLogoutTasks starts. It switches
 * off and unregisters push, resets the company-switch cache service and drops WebView cookies. It
 * then resets per-customer preferences and shell keys, closes the store and clears user data.
 * Last, it blanks the customer number and the login and scheme caches.
 */
package com.dornemex.eas.eclite.ui.utils;

import android.content.Context;
import android.os.Looper;

import com.melvenix.android.config.LogoutHelper;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.util.AppCenterHelper;
import com.melvenix.android.ui.push.PushManager;
import com.dornemex.config.DesUtils;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.store.StoreManager;

final class LogoutTask implements Runnable {

	final Context appContext;

	LogoutTask(Context appContext) {
		this.appContext = appContext;
	}

	@Override
	public void run() {
		// Looper.prepare gives this plain thread a message queue so the code it calls can create
		// Handlers. It may run only once per thread, which holds because each logout starts a new
		// Thread.
		Looper.prepare();
		PushConstants.enabledFlag = false;
		com.dornemex.eas.eclite.cacheservice.CacheService.resetCompanySwitch();
		com.dornemex.eas.eclite.cacheservice.CacheService.destroy();
		AppUtils.clearCookies(appContext);
		PushManager.unregisterPush(appContext);

		PushManager.cancelNotification();

		AppConfig appConfig = AppConfig.getInstance();
		// Per-customer UserPrefs are wiped only when AppSettings.isOnlineServer reports false for
		// the current input user name; the subscribe time below is reset in either case.
		if (!AppSettings.isOnlineServer(com.melvenix.android.config2.UserPrefs.getCurrentInputUserName())) {
			UserPrefs.getInstance().clearUserPrefs(appConfig.getCust3gNo2());
		}
		UserPrefs.getInstance().saveLong(appConfig.getCust3gNo2(), "last_subscribe_public_time", 0L);
		UserPrefs.getInstance().setAppLastUpdateTime("");
		// The next user's role is his own: none until his first contact sync, a full one, brings his record.
		ShellPreferences.getInstance().putInt3("xt_me_isAdmin", 0);
		com.dornemex.eas.eclite.cache.Cache.setLastUpdatePersonInfoUpdateTime("");
		ShellPreferences.getInstance().setCust3gNo("");
		ShellPreferences.getInstance().putString2("switch_company_list", "");
		ShellPreferences.getInstance().putString2("switch_company_list_uncount", "");

		StoreManager.getInstance().close();
		LogoutHelper.clearUserData(appContext);

		AppCenterHelper.setMelvenixVersionCode(0);

		AppUtils.onCleanupDone(appContext);
		// Comes after onCleanupDone, so that hook still runs with the customer number in place.
		appConfig.setCust3gNo("");

		DesUtils.clearLoginCache();
		AppSettings.setSchemeParamAppId(null);
		AppSettings.setSchemeTokenSecret(null);
	}
}
