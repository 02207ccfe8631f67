/*
 * Groups static helpers that query the device, network, display and installed package through a
 * Context held in a static field. setContext must run before any helper that reads that field;
 * otherwise those helpers throw a NullPointerException, except isConnected, which catches it and
 * returns false. Helpers that take a Context or Activity argument use that argument instead.
 * ConnectionInfo holds connectivity, identity and version lookups, and DisplayInfo holds window
 * and screen-metric helpers and caches the density. getUserAgent combines several of these helpers
 * into one semicolon-separated string.
 */
package com.sysadex.enterprise.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.melvenix.android.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.List;
import java.util.UUID;
import org.apache.commons.io.IOUtils;

public class DeviceInfo {

	private static Context	context;

	public static class ConnectionInfo {
		/**
		 * Reports true only when an active network exists, says it is connected and is in the
		 * CONNECTED state. Any exception, such as one from a missing context, yields false.
		 */
		public static boolean isConnected() {

			boolean result = false;
			try {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);

				if (cm != null) {
					// 联网状态要详细分析
					NetworkInfo active = cm.getActiveNetworkInfo();
					if (active != null && active.isConnected()) {
						
						if (active.getState() == NetworkInfo.State.CONNECTED) {
							result = true;
						}
					}
				}
			} catch (Exception e) {
				result = false;
			}
			return result;
		}

		/**
		 * Uses the given activity rather than the static context, so it works before setContext
		 * has been called.
		 */
		public static boolean isWifiEnabled2(Activity activity) {
			WifiManager wifi = (WifiManager) activity
					.getSystemService(Context.WIFI_SERVICE);
			return wifi.isWifiEnabled();
		}

		public static String getWifiSsid(Activity activity) {

			WifiManager wifiManager = (WifiManager) activity
					.getSystemService(Context.WIFI_SERVICE);

			// With Wi-Fi off, an empty string is returned and connection info is not queried.
			if (!wifiManager.isWifiEnabled()) {
				return "";
			}

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// The SSID is returned exactly as WifiInfo reports it, with no trimming of surrounding
			// quotes.
			String ssid = wifiInfo.getSSID();

			return ssid;
		}

		public static void openWifiSettings(Activity activity) {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_WIFI_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}

		public static String getDeviceModel() {
			return android.os.Build.MODEL;
		}

		public static String getPhoneNumber() {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getLine1Number();
		}

		/**
		 * Reads the Wi-Fi MAC address. If Wi-Fi was off, it is turned on first and switched back
		 * off afterwards, so the radio ends in its original state. Returns null when no connection
		 * info is available.
		 */
		public static String getMacAddress() {
			boolean changeToOpen = false;
			String mac = null;
			WifiManager wifiManager = (WifiManager) DeviceInfo.getContext()
					.getSystemService(Context.WIFI_SERVICE);
			if (!wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
				changeToOpen = true;
			}

			WifiInfo wifiInfo = wifiManager == null ? null : wifiManager
					.getConnectionInfo();
			if (wifiInfo != null) {
				mac = wifiInfo.getMacAddress();
			}

			// changeToOpen records that this method enabled Wi-Fi, so only that case is reverted.
			if (changeToOpen) {
				wifiManager.setWifiEnabled(false);
			}

			return mac;
		}

		// 获取设备指纹
		public static String getStoredDeviceId() {
			// The ID is cached under "deviceID" in the private "system" preferences, so the lookup
			// below runs only while that entry is blank.
			SharedPreferences sp = context.getSharedPreferences("system",
					Context.MODE_PRIVATE);
			String deviceID = sp.getString("deviceID", "");

			if (StringUtils.isBlank(deviceID)) {
				String mac = getMacAddress();
				// When the MAC equals this fixed value, the Android ID is used as the source
				// instead.
				if ("02:00:00:00:00:00".equals(mac)) {
					mac = Secure.getString(context.getContentResolver(),
							Secure.ANDROID_ID);
				}
				if (!StringUtils.isBlank(mac)) {
					// Only a non-blank source is hashed and stored. commit writes synchronously,
					// so the next call reads the saved value.
					deviceID = HashUtils.md(mac);
					Editor edit = sp.edit();
					edit.putString("deviceID", deviceID);
					edit.commit();
				}

				if (StringUtils.isBlank(deviceID)) {
					// This hashed fixed string is returned but never stored, so a later call tries
					// the MAC and the Android ID again.
					deviceID = HashUtils.md("device_id_not_found");
				}

			}

			return deviceID;
		}

		/**
		 * 读取CPU信息
		 */
		public static String getCpuSerial() {
			// cpuAddress holds the default that is returned when no Serial line is found or
			// reading fails.
			String str = "", strCPU = "", cpuAddress = "0000000000000000";
			InputStream ins = null;
			InputStreamReader ir = null;
			LineNumberReader input = null;
			try {
				// 读取CPU信息
				Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
				ins = pp.getInputStream();
				ir = new InputStreamReader(ins);
				input = new LineNumberReader(ir);
				// 查找CPU序列号
				for (int i = 1; i < 100; i++) {
					str = input.readLine();
					if (str != null) {
						// 查找到序列号所在行
						if (str.indexOf("Serial") > -1) {
							// 提取序列号
							strCPU = str.substring(
									str.indexOf(":") + 1, str.length());
							// 去空格
							cpuAddress = strCPU.trim();
							break;
						}
					} else {
						// 文件结尾
						break;
					}
				}
			} catch (IOException ex) {
				// 赋予默认值
				ex.printStackTrace();
			} finally {
				// All three readers are closed quietly, so a failure while closing cannot replace
				// the value already found.
				IOUtils.closeQuietly(ins);
				IOUtils.closeQuietly(input);
				IOUtils.closeQuietly(ir);
			}
			return cpuAddress;
		}

		/**
		 * Combines three identifiers into a UUID and hashes its text. The Android ID's hash forms
		 * the high 64 bits. For the low 64 bits, the telephony device ID's hash is shifted left by
		 * 32 and ORed with the CPU serial's hash.
		 */
		public static String generateDeviceUuid() {
			final TelephonyManager tm = (TelephonyManager) DeviceInfo.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice, androidId, cpuSerial;
			// Concatenating with an empty string turns a null ID into "null", so hashCode is never
			// called on null.
			tmDevice = "" + tm.getDeviceId();
			// 获取CPU序列号
			cpuSerial = "" + getCpuSerial();
			androidId = ""
					+ Secure.getString(DeviceInfo.context
							.getContentResolver(), Secure.ANDROID_ID);
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32) | cpuSerial.hashCode());

			return HashUtils.md(deviceUuid.toString());

		}

		/**
		 * 判断SD卡是否存在
		 */
		public static boolean isSdCardMounted() {
			String state = Environment.getExternalStorageState();
			if (state
					.equals(android.os.Environment.MEDIA_MOUNTED))
				return true;
			else
				return false;
		}

		/**
		 * 获取版本号
		 */
		public static String getVersionName() {
			// Returns an empty string when the package lookup fails, whereas the outer
			// getVersionName falls back to a fixed version string.
			String verName = "";
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				verName = pi.versionName;
			} catch (NameNotFoundException e) {

			}
			return verName;
		}
	}

	/**
	 * Scans every running service the ActivityManager reports and matches the component class name
	 * exactly and case-sensitively. An empty list returns false.
	 */
	public static boolean isServiceRunning(Context context,
			String className) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		// Integer.MAX_VALUE requests all running services instead of a capped count.
		List<RunningServiceInfo> serviceList = activityManager
				.getRunningServices(Integer.MAX_VALUE);

		boolean running = false;

		if (serviceList.size() <= 0) {
			return false;
		}

		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className)) {

				running = true;
				break;

			}
		}

		return running;

	}

	public static String getActivityVersionName(Activity activity) {
		String versionName = "";
		try {
			versionName = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Takes the top of the decor view's visible frame as the status bar height in pixels.
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// A zero top triggers the reflective lookup below. If any of the caught exceptions occurs,
		// the method still returns 0.
		if (statusBarHeight == 0) {
			// fall back to the system dimension resource read via reflection
			try {
				Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
				Object dimen = dimenClass.newInstance();
				// The field's value is read as a resource ID, which the activity's resources then
				// convert to pixels.
				int resId = Integer.parseInt(dimenClass
						.getField("status_bar_height").get(dimen).toString());
				statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	public static class DisplayInfo {

		/**
		 * Caches getDensity's result. -1 marks it as not yet computed; once set, the same value is
		 * returned on every later call.
		 */
		static float	density	= -1;

		public static void requestNoTitle(Activity activity) {
			activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		public static void setFullScreen(Activity activity) {
			activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		/**
		 * Returns {width, height} in pixels from the static context's display metrics.
		 */
		public static int[] getScreenSize() {
			DisplayMetrics displayMetrics = getDisplayMetrics3();
			return new int[] { displayMetrics.widthPixels,
					displayMetrics.heightPixels };
		}

		public static float getDensity() {
			if (density != -1) {
				return density;
			}

			DisplayMetrics displayMetrics = getDisplayMetrics3();
			// Stores densityDpi, a dots-per-inch value such as 480, not the scale factor that
			// dpToPx applies.
			density = displayMetrics.densityDpi;
			return density;
		}

		public static DisplayMetrics getDisplayMetrics3() {

			DisplayMetrics displayMetrics = context.getResources()
					.getDisplayMetrics();
			return displayMetrics;
		}

		/**
		 * Buckets the screen by total pixel count: 640x600 = 384000 gives 0, 480x854 = 409920
		 * gives 1, and 720x1280 = 921600 gives 2.
		 */
		public static int getScreenSizeCategory() {
			int[] screenSize = getScreenSize();
			int width = screenSize[0];
			int height = screenSize[1];

			// 0: up to 384000 pixels, 1: up to 409920 pixels, 2: larger
			int size = width * height;
			int category = 0;

			// Each upper bound is inclusive: exactly 384000 pixels stays in category 0, and
			// exactly 409920 becomes category 1.
			if (size > 384000) {
				if (size > 384000 && size <= 409920) {
					category = 1;

				} else {
					category = 2;
				}
			}

			return category;
		}

		/**
		 * Converts dp to pixels with the current display density and truncates toward zero. At
		 * density 1.5, 3.3 dp gives 4.95, and the method returns 4.
		 */
		public static int dpToPx(float dp) {
			int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					dp, context.getResources().getDisplayMetrics());
			return px;
		}

	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Returns a random UUID with its four hyphens removed, leaving 32 hex characters. The
	 * substrings skip the hyphens at indices 8, 13, 18 and 23.
	 */
	public static String generateUuid() {
		UUID uuid = UUID.randomUUID();
		String strUuid = uuid.toString();
		return strUuid.substring(0, 8) + strUuid.substring(9, 13)
				+ strUuid.substring(14, 18) + strUuid.substring(19, 23)
				+ strUuid.substring(24);
	}

	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode() {
		PackageManager manager = context.getPackageManager();
		int code = 0;
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			code = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * Returns the free bytes on the data partition as block size times available blocks, using the
	 * long getters from API 18 on. For example, 4096-byte blocks times 1000000 available blocks
	 * gives 4096000000 bytes.
	 */
	public static long getAvailableStorage() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize;
		long availableBlocks;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();
		} else {
			blockSize = stat.getBlockSizeLong();
			availableBlocks = stat.getAvailableBlocksLong();
		}

		return blockSize * availableBlocks;
	}

	/**
	 * True when the device reports no telephony radio type.
	 */
	public static boolean isPhoneTypeNone() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		int phoneType = telephonyManager.getPhoneType();
		return phoneType == TelephonyManager.PHONE_TYPE_NONE;
	}

	public static String getAndroidVersion() {
		return "ANDROID " + Build.VERSION.RELEASE;
	}

	public static String getFormattedString(int id, Object... formatArgs) {
		return context.getResources().getString(id, formatArgs);
	}

	/**
	 * Must run before any helper that reads the static context. The context is stored as passed.
	 */
	public static void setContext(Context context) {
		DeviceInfo.context = context;
	}

	// 获取网络类型
	public static String getNetworkType(Context context) {
		// "unknow" is the result when there is no active network (the null info throws, and the
		// exception is caught), for types other than Wi-Fi and mobile, and for unlisted subtypes.
		String netType = "unknow";

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();

			int nType = info.getType();

			if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			} else if (nType == ConnectivityManager.TYPE_MOBILE) {

				int nSubType = info.getSubtype();
				Log.d("subType", "subType:" + nSubType);
				// Mobile subtypes map to generation labels: GPRS, EDGE, CDMA and 1xRTT give 2G;
				// UMTS, the HSPA variants, EVDO and EHRPD give 3G; LTE gives 4G; IDEN keeps its
				// own label.
				switch (nSubType) {
				// 标识网络类型未知
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					netType = "unknow";
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					netType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					netType = "2G";
					break;

				case TelephonyManager.NETWORK_TYPE_UMTS:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					netType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					netType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					netType = "IDEN";
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					netType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					netType = "4G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					netType = "3G";
					break;
				default:
					netType = "unknow";
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("NetType", netType);
		return netType;
	}

	/** 返回运营商编号 */
	public static String getCarrierName(Context context) {
		// Maps the subscriber ID's leading digits to a label. The first two prefixes share one
		// label, and the next two each have their own. A null or unmatched ID gives an empty
		// string.
		TelephonyManager phoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = phoneManager.getSubscriberId();
		String carrier = "";
		if (operator != null) {
			if (operator.startsWith("46000") || operator.startsWith("46002")) {
				carrier = "CMCC";
			} else if (operator.startsWith("46001")) {
				carrier = "CUCC";
			} else if (operator.startsWith("46003")) {
				carrier = "CNCC";
			}
		}

		return carrier;
	}

	/** 检查网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context or no active network gives false; otherwise the active network's
		// availability decides the result.
		if (context != null) {
			ConnectivityManager mgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mgr.getActiveNetworkInfo();
			if (info != null) {

				return info.isAvailable();
			}
		}
		return false;
	}

	/** WIFI是否可用 */
	public static boolean isWifiAvailable(Context context) {
		// Checks the Wi-Fi network type specifically, whether or not it is the active network.
		if (context != null) {
			ConnectivityManager mgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	/** 手机网络是否可用 */
	public static boolean isMobileAvailable(Context context) {
		if (context != null) {
			ConnectivityManager mgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info != null) {

				return info.isAvailable();
			}
		}
		return false;
	}

	public static String getDeviceId2(Context context) {
		return DeviceTokens.buildDeviceToken(context);

	}

	public static String getString2(int id) {
		return context.getResources().getString(id);
	}

	// 获取AndroidMenifest.xml中的versionName
	public static String getVersionName() {
		String packageName = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo pinfo = manager.getPackageInfo(context.getPackageName(),
					0);

			packageName = pinfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// A failed lookup falls back to this fixed version string.
			packageName = "3.0.0";
		}

		return packageName;
	}

	// 判断appName是否在后台运行
	public static boolean isAppInBackground(Context context) {
		// Finds the first running process named after this package. It counts as background only
		// when its importance is exactly IMPORTANCE_BACKGROUND. A package with no listed process
		// also yields false.
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();

		String PROCESSNAME = context.getPackageName();
		boolean isBackground = false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(PROCESSNAME)) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					isBackground = true;
					Log.i("melvenix", String.format("Background App:%s",
							appProcess.processName));
				} else {
					isBackground = false;
					Log.i("melvenix", String.format("Foreground App:%s",
							appProcess.processName));
				}
				break;
			}
		}

		return isBackground;

	}

	public static Bitmap getBitmap(int resource) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resource);
		return bitmap;
	}

	/**
	 * Returns false only when NameNotFoundException is thrown; any package that is found returns
	 * true.
	 */
	public static boolean isPackageInstalled(String packagename) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(packagename, 0);
		} catch (NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	public static String getStringRes(Context context, int id) {
		@SuppressWarnings("deprecation")
		String statusText = context.getResources().getString(id);
		return statusText;
	}

	/**
	 * Reads the name from the package manager's record of the context's own package. Any exception
	 * gives an empty string.
	 */
	public static String getPackageName() {
		String packageName = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo pinfo = manager.getPackageInfo(context.getPackageName(),
					0);
			packageName = pinfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return packageName;
	}

	/**
	 * Queries every receiver registered for the action and compares each receiver's class name
	 * with receiverName, ignoring case. The first match returns true.
	 */
	public static boolean hasBroadcastReceiver(Context context,
			String action, String receiverName) {

		PackageManager pm = context.getPackageManager();

		Intent intent = new Intent(action);
		java.util.List<ResolveInfo> infos = pm.queryBroadcastReceivers(intent,
				0);

		for (ResolveInfo info : infos) {
			Log.d("ResolveInfo", "packageName:" + info.activityInfo.packageName
					+ "name:" + info.activityInfo.name);

			if (info.activityInfo.name.equalsIgnoreCase(receiverName)) {
				return true;
			}
		}

		return false;

	}

	/***
	 * Get UserAgent String
	 */
	public static String getUserAgent() {
		// Builds semicolon-terminated key:value pairs in a fixed order, ending like
		// "model:X;network:WIFI;spn:;appversion:2.1(v21);screen:1080x1920;". If any step throws,
		// the text built so far is returned.
		StringBuilder ua = new StringBuilder();
		try {
			// device token
			ua.append("deviceid:").append(DeviceInfo.getDeviceId2(context))
					.append(";");
			// Android
			ua.append("os:").append("Andorid").append(";");
			// Android version
			ua.append("osversion:").append(Build.VERSION.RELEASE).append(";");
			// manufacturer
			ua.append("manufacturer:").append(Build.MANUFACTURER).append(";");
			// Model
			ua.append("model:").append(Build.MODEL).append(";");
			// Network Type
			ua.append("network:").append(getNetworkType(context)).append(";");
			// service provider main network
			ua.append("spn:").append(getCarrierName(context)).append(";");
			// App version
			ua.append("appversion:").append(getVersion()).append(";");
			// Screen size
			int[] size = DisplayInfo.getScreenSize();
			ua.append("screen:").append((size[0] + "x" + size[1])).append(";");
		} catch (Exception e) {

		}
		return ua.toString();
	}

	/**
	 * Formats the version as "2.1(v21)" for versionName 2.1 and versionCode 21. An empty string is
	 * returned if the lookup fails.
	 */
	public static String getVersion() {

		PackageManager packageManager = context.getPackageManager();
		String packageName = "";
		try {
			PackageInfo pinfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);

			packageName = pinfo.versionName + "(v" + pinfo.versionCode + ")";

			Log.d("verson", "verson:" + pinfo.versionName);

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return packageName;
	}
}
