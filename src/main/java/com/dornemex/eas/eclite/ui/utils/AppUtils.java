/*
 * Static helpers for network and phone queries, form checks, list sizing and the session teardown
 * used at logout. startLogoutTasks runs LogoutTask on a new thread and, at the same time, sends a
 * LogoutRequest whose result LogoutCallback discards, and neither waits for the other. The
 * clearing methods work on shared stores: ShellPreferences, UserPrefs, the portal DAOs, Cache and
 * per-user SharedPreferences files. clearLoginTokens empties the openToken that hasOpenToken
 * tests.
 */
package com.dornemex.eas.eclite.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.dao.PortalRecommendDao;
import com.melvenix.android.util.KeyboardUtils;
import com.melvenix.android.util.StringUtils;
import com.sysadex.enterprise.local.storage.LoginStorage;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.common.AppConfig;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.request.LogoutRequest;
import com.dornemex.eas.eclite.request.NoopResponse;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
	private static UserPrefs cacheInstance = UserPrefs.getInstance();

	/**
	 * Tests the same openToken key that clearLoginTokens sets to "", so this returns false right
	 * after a clear.
	 */
	public static boolean hasOpenToken() {
		return !StringUtils.isBlank(ShellPreferences.getInstance().getString3("openToken"));
	}

	// Moves every entry whose key contains keyContains into UserPrefs and removes it from spTemp
	private static void clearPrefsContaining(Context context, SharedPreferences spTemp, String keyContains) {
		// Removals are staged on this editor and applied by the single commit after the loop, so
		// the map being iterated is not changed while the loop runs.
		Editor editor = spTemp.edit();
		Map<String, ?> map = spTemp.getAll();
		UserPrefs up = UserPrefs.getInstance();
		if (map != null) {
			Iterator<? extends Entry<String, ?>> itIn = map.entrySet().iterator();
			while (itIn.hasNext()) {
				Map.Entry<String, ?> ent = itIn.next();
				String key = ent.getKey();
				// A null value becomes the string "null", and Boolean.parseBoolean turns anything
				// but "true" (in any case) into false.
				String valObject = String.valueOf(ent.getValue());
				if (key.contains(keyContains)) {
					String cust3gNo = key;
					// Keys holding autoLogin or ssoMode keep a boolean type in UserPrefs; every
					// other matched key is copied as a string under the same key name.
					if (cust3gNo.contains("autoLogin")) {
						boolean val = Boolean.parseBoolean(valObject);
						up.saveBoolean("", cust3gNo, val);
					} else if (cust3gNo.contains("ssoMode")) {
						boolean ssoMode = Boolean.parseBoolean(valObject);
						up.saveBoolean("", cust3gNo, ssoMode);
					} else {
						up.saveString("", cust3gNo, valObject);
					}
					editor.remove(key);
				}
			}
			editor.commit();
		}
	}


	/**
	 * Returns "fail" with no active network and "wifi" on Wi-Fi. On mobile it returns "edge" only
	 * when the extra info equals one of the four listed names, ignoring case; for example "CMNET"
	 * gives "edge". Every other case returns "unknow".
	 */
	public static String getNetworkType(Activity context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return "fail";
		}
		String type = info.getExtraInfo();
		int networkType = info.getType();
		String status = "fail";
		switch (networkType) {
		case ConnectivityManager.TYPE_MOBILE:
			if (type != null && (info.getExtraInfo().toLowerCase().equals("cmnet") || info.getExtraInfo().toLowerCase().equals("cmwap")
					|| info.getExtraInfo().toLowerCase().equals("3gnet")
					|| info.getExtraInfo().toLowerCase().equals("wwan"))) {
				status = "edge";
			} else {
				status = "unknow";
			}
			break;
		case ConnectivityManager.TYPE_WIFI:
			status = "wifi";
			break;
		default:
			status = "unknow";
			break;
		}

		return status;
	}

	public static String getPhoneNumber(Activity context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String number = tm.getLine1Number();

		if (number == null) {
			return "";
		}

		return number;
	}

	/**
	 * Blanks both ShellPreferences login keys and removes the UserPrefs entry whose key name
	 * getCust3gNoKey returns.
	 */
	public static void clearLoginTokens() {
		ShellPreferences.getInstance().putString2("openToken", "");
		ShellPreferences.getInstance().putString2("open_eid", "");
		String cc3gnohasdo = UserPrefs.getInstance().getCust3gNoKey();
		UserPrefs.getInstance().removeKey(cc3gnohasdo);

	}

	/**
	 * Empties both portal DAOs and blanks the app update time; clearLoginPrefs calls this before
	 * deleting the cache directory.
	 */
	public static void clearCachedData() {
		final PortalAppDao appDao = new PortalAppDao("");
		final PortalRecommendDao recommendDao = new PortalRecommendDao("");
		appDao.deleteAll();
		recommendDao.deleteAll();
		UserPrefs.getInstance().setAppLastUpdateTime("");

	};

	public static void resetCacheState() {
		Cache.setT9DataVersion(0);
		Cache.setLastUpdatePersonInfoTime(0L);
		Cache.setLastUpdatePersonInfoUpdateTime("");
	}

	/**
	 * The token is read from LoginStorage only at call time, so HttpRemoter keeps the old value
	 * until this runs again after the stored OAuth info changes.
	 */
	public static void updateNetToken() {

		HttpRemoter.setOpenToken(LoginStorage.loadOAuthInfo().getToken());
	}

	/**
	 * Makes the ListView tall enough for every row, so it needs no internal scrolling; with no
	 * adapter nothing changes.
	 */
	public static void measureListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
				// whatever the list's width.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
			int count = listAdapter.getCount();
			int dividerHeight = listView.getDividerHeight();
			// Example: three rows of 40 px with a 2 px divider give 120 + 2 × 2 + 15 = 139.
			layoutParams.height = totalHeight + (dividerHeight * (count - 1)) + 15;
			listView.setLayoutParams(layoutParams);

		}
	}

	// Wi-Fi counts as fast; on mobile only the listed 3G-class subtypes do
	public static boolean isFastNetwork(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();

		if (info == null)
			return false;

		int type = info.getType();
		int subType = info.getSubtype();

		if (type == ConnectivityManager.TYPE_WIFI) {
			return true;
		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			// Any subtype not named below reaches default and counts as slow; non-Wi-Fi,
			// non-mobile types are slow too.
			switch (subType) {

			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				return false;

			case TelephonyManager.NETWORK_TYPE_HSDPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				return true;

			case TelephonyManager.NETWORK_TYPE_HSPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return false;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				return true;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				return false;

			case TelephonyManager.NETWORK_TYPE_GPRS:
				return false;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return false;

			case TelephonyManager.NETWORK_TYPE_UMTS:
				return true;

			default:

				return false;
			}
		} else {

			return false;
		}
	}

	/**
	 * The local cleanup thread and the remote logout request start together with no ordering, so
	 * cleanup may finish before or after the server answers.
	 */
	public static void startLogoutTasks(Context context) {
		new Thread(new LogoutTask(context)).start();

		RequestHelper.executeInBackground(new LogoutRequest(), new NoopResponse(), new LogoutCallback());
	}

	public static void onCleanupDone(final Context appContext) {

	}

	public static void clearLoginPrefs(Context context) {
		// The outgoing user's openId is kept in PushConstants.cachedEid first; when isNullString
		// reports it empty, nothing else is cleared.
		PushConstants.cachedEid = CurrentUser.get().openId;


		if (StringUtils.isNullString(PushConstants.cachedEid)) {
		} else {

			com.melvenix.android.config2.UserPrefs.clearOneKeyInviteHide();

			AppUtils.clearCachedData();
			KeyboardUtils.deleteFile(new File(AppConfig.getCachePath()));

			// Login_Personid_list holds comma-separated ids: for "a,b" the files
			// EMP_SHELL_SP_KEY_a and EMP_SHELL_SP_KEY_b are each cleared, and a single id with no
			// comma clears just its own file.
			final String eids = ShellPreferences.getInstance().getString3("Login_Personid_list");
			if (!StringUtils.isBlank(eids)) {
				if (eids.indexOf(",") != -1) {
					String[] tems = eids.split(",");
					for (String tem : tems) {
						SharedPreferences sp_tem = context.getSharedPreferences("EMP_SHELL_SP_KEY_" + tem, Context.MODE_PRIVATE);
						if (sp_tem != null) {
							Editor editor_tem = sp_tem.edit();
							editor_tem.clear();
							editor_tem.commit();
						}
					}
				} else {
					SharedPreferences sp_tem = context.getSharedPreferences("EMP_SHELL_SP_KEY_" + eids, Context.MODE_PRIVATE);
					if (sp_tem != null) {
						Editor editor_tem = sp_tem.edit();
						editor_tem.clear();
						editor_tem.commit();
					}
				}
			}
			ShellPreferences.getInstance().putString2("Login_Personid_list", "");
		}
	}

	public static void clearLatestCustPrefs(Context context) {
		// Every entry in EMP_SHELL_SP_KEY whose key contains latestCust3gNo is moved into
		// UserPrefs; an empty or missing value moves nothing.
		final SharedPreferences sp = context.getSharedPreferences("EMP_SHELL_SP_KEY", Context.MODE_PRIVATE);
		final String latestCust3gNo = sp.getString("latestCust3gNo", "");

		if (!StringUtils.isNullString(latestCust3gNo)) {
			clearPrefsContaining(context, sp, latestCust3gNo);
		}
	}

	public static void clearCookies(Context context) {
		// CookieSyncManager.createInstance must run before CookieManager is used on older Android
		// releases; removeAllCookie then drops every cookie in the WebView store.
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
	}

	public static void sendSms(Activity activity, String phoneNum, String sms) {
		// The sms: URI with the number opens a messaging composer, prefilled through the sms_body
		// extra; request code 1 goes to startActivityForResult.
		Uri uri = Uri.fromParts("sms", phoneNum, null);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", sms);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivityForResult(intent, 1);
	}

	public static boolean isValidEmail(String email) {
		// Surrounding whitespace is allowed, and the domain needs a dot before a letters-only
		// ending, so "a.b@mail-x.com" matches but "a@localhost" does not.
		String regular = "^\\s*\\w[\\w-]*(?:\\.[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
		Pattern p = Pattern.compile(regular);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	public static boolean isValidPhone(String phone) {
		// Accepts an optional "+" and "86" before an 11-digit number starting 13, 15 (but not 154)
		// or 18, for example "+8613812345678"; spaces or other prefixes fail.
		String reg = "^(\\+?)(86)?((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * Splits the part after the first "?" on "&" and keeps only pieces with exactly one "=", with
	 * values left undecoded. Example: "p?x=1&y&z=2=3&k=" gives {x=1}, since y, z=2=3 and k= (split
	 * drops the trailing empty part) all fail the length check. A null, empty or "?"-free URL
	 * gives an empty map.
	 */
	public static Map<String, String> parseUrlParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		if (url == null || "".equals(url) || url.indexOf("?") < 0) {
			return params;
		}
		String paramsUrl = url.substring(url.indexOf("?") + 1);
		String[] paramsArray = paramsUrl.split("&");
		String[] paramsCell;
		for (int i = 0; i < paramsArray.length; i++) {
			paramsCell = paramsArray[i].split("=");
			if (paramsCell.length == 2) {
				params.put(paramsCell[0], paramsCell[1]);
			}
		}
		return params;
	}
}
