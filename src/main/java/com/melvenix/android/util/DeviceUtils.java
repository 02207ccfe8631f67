/*
 * Collects device, package, network and screen facts for the app. Most methods read from the
 * static context set by setContext, so that call must come first; methods that take a Context
 * argument use that argument instead. getUserAgent stitches several of these facts (device token,
 * network type, carrier label, version, screen size) into one semicolon-separated string.
 * ScreenUtils reads display metrics the same way and caches the dpi on first use. Failures are
 * mostly caught and turned into a fallback such as "", 0 or "unknow".
 */
package com.melvenix.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class DeviceUtils {
  /**
   * Shared by every method here that takes no Context, and by ScreenUtils; it is null until
   * setContext runs, and those methods throw before then.
   */
  private static Context context;

  /**
   * The braceless for loop's body is the if statement. It compares each running service's class
   * name with name exactly and stops at the first match.
   */
  public static boolean isServiceRunning(Context context, String name) // 自定义服务名

  {

    boolean isRunning = false;

    ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);

    // Integer.MAX_VALUE asks for as many running services as the system will report.
    List<ActivityManager.RunningServiceInfo> runningServiceInfos = am.getRunningServices(Integer.MAX_VALUE);

    if (runningServiceInfos.size() > 0) {

      for (int i = 0; i < runningServiceInfos.size(); i++) // 循环取出正在运行的系统服务

      // 当取出的正在运行的系统服务的组件名与自定义的服务名一致时，

      if (runningServiceInfos.get(i).service.getClassName().equals(name)) {

        // 中断循环，将isRunning值设为true

        isRunning = true;

        break;

      }

    }

    return isRunning;

  }
  /**
   * Uses the given activity's package manager rather than the static context, so it works before
   * setContext; it returns "" if the lookup fails.
   */
  public static String getActivityVersionName(Activity act){
      PackageManager packageManager = act.getPackageManager();
      PackageInfo packInfo;
	try {
		packInfo = packageManager.getPackageInfo(act.getPackageName(), 0);
		return packInfo.versionName;
	} catch (Exception e) {
		e.printStackTrace();
	}
	return "";
  }
  public static Context getContext() {
    return context;
  }

  /**
   * Cuts a random UUID around the dashes at positions 8, 13, 18 and 23, leaving 32 hex digits. For
   * example, "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000".
   */
  public static String getUuid() {
    String sDeviceID = UUID.randomUUID().toString();
    return sDeviceID.substring(0, 8) + sDeviceID.substring(9, 13) + sDeviceID.substring(14, 18)
        + sDeviceID.substring(19, 23) + sDeviceID.substring(24);
  }

  /**
   * Returns 0 if the package cannot be found.
   */
  public static int getVersionCode() {
    PackageManager manager = context.getPackageManager();
    int code = 0;
    try {
      PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
      code = info.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return code;
  }

  /**
   * Free space on the data partition in bytes, computed as available blocks times block size; 1000
   * blocks of 4096 bytes give 4096000. Before API 18 the int getters are used, because the long
   * ones do not exist there.
   */
  public static long getAvailableStorage() {
    File path = Environment.getDataDirectory();
    StatFs stat = new StatFs(path.getPath());
    long blockSize = 0;
    long availableBlocks = 0;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      blockSize = stat.getBlockSize();
      availableBlocks = stat.getAvailableBlocks();
    } else {
      blockSize = stat.getBlockSizeLong();
      availableBlocks = stat.getAvailableBlocksLong();
    }

    return availableBlocks * blockSize;
  }

  public static boolean isPhoneTypeNone() {
    TelephonyManager telephonyManager = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
    // True when the device reports no phone radio type.
    return telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
  }

  public static String getStringWithArgs(int resId, Object... objects) {
    return context.getResources().getString(resId, objects);
  }

  public static void setContext(Context context) {
    DeviceUtils.context = context;
  }

  public static class ScreenUtils {
    /**
     * -1 means not yet read. After the first getDensity call it holds densityDpi (dots per inch,
     * such as 480), not the scale factor.
     */
    static float density = -1;

    public static void requestNoTitle(Activity ac) {
      ac.requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    public static void setFullScreen(Activity ac) {
      ac.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
    }

    public static int[] getScreenSize() {
      DisplayMetrics dm = getDisplayMetrics2();
      int screenWidth = dm.widthPixels;
      int screenHeight = dm.heightPixels;
      return new int[] { screenWidth, screenHeight };
    }

    public static float getDensity() {
      if (density != -1)
        return density;
      DisplayMetrics dm = getDisplayMetrics2();
      density = dm.densityDpi;
      return density;
    }

    public static DisplayMetrics getDisplayMetrics2() {
      return context.getResources().getDisplayMetrics();

    }

    /**
     * Buckets the pixel area (width times height): up to 384000 gives 0, up to 409920 gives 1, and
     * anything larger gives 2. A 480x800 screen (384000) gives 0; a 1080x1920 screen (2073600)
     * gives 2.
     */
    public static int getScreenSizeLevel() {
      int result = 0;
      int[] size = getScreenSize();
      int value = size[0] * size[1];
      if (value <= 384000) {
        result = 0;
      }
      else if (value > 384000 && value <= 409920) {
        result = 1;
      }
      else {
        result = 2;
      }

      return result;
    }

    /**
     * The int cast truncates toward zero; at a scale of 2.75, 10 dp is 27.5 px and returns 27.
     */
    public static int dpToPx(float dpValue) {
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context
          .getResources().getDisplayMetrics());
    }
  }

  /**
   * Wi-Fi gives "WIFI", mobile is bucketed by subtype, and any other type gives "unknow". Any
   * failure is also reported as "unknow", including no active network, where getActiveNetworkInfo
   * returns null and the call on it throws.
   */
  public static String getNetworkType(Context context) {
    String netType = "";
    try {

      ConnectivityManager cm = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo networkInfo = cm.getActiveNetworkInfo();

      if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

        netType = "WIFI";

      }
      else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

        int subType = networkInfo.getSubtype();
        Log.d("subType", "subType:" + subType);
        switch (subType) {

          case TelephonyManager.NETWORK_TYPE_GPRS:
            netType = "2G";
            break;

          case TelephonyManager.NETWORK_TYPE_CDMA:
            netType = "2G";
            break;

          case TelephonyManager.NETWORK_TYPE_EDGE:
            netType = "2G";
            break;

          case TelephonyManager.NETWORK_TYPE_1xRTT:
            netType = "2G";
            break;

          case TelephonyManager.NETWORK_TYPE_EVDO_0:
            netType = "3G";
            break;

          case TelephonyManager.NETWORK_TYPE_EVDO_A:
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

          case TelephonyManager.NETWORK_TYPE_IDEN:
            netType = "IDEN";
            break;
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
            netType = "3G";
            break;
          case TelephonyManager.NETWORK_TYPE_LTE:
            netType = "4G";
            break;
          case TelephonyManager.NETWORK_TYPE_EHRPD:
            netType = "3G";
            break;
          case TelephonyManager.NETWORK_TYPE_HSPAP:
            netType = "3G";
            break;
          case TelephonyManager.NETWORK_TYPE_UMTS:
            netType = "3G";
            break;
          // This case has no break and falls into default, which sets the same value.
          case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            netType = "unknow";
          default:
            netType = "unknow";
            break;

        }

      }
      else {
        netType = "unknow";
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      netType = "unknow";
    }
    Log.d("NetType", netType);
    return netType;
  }

  /**
   * Maps the subscriber id by prefix to one of three short labels; a null id or any other prefix
   * gives "".
   */
  public static String getCarrierName(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context
        .getSystemService(Context.TELEPHONY_SERVICE);
    String imsi = telephonyManager.getSubscriberId();

    if (imsi != null) {
      if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
        return "CMCC";

      }
      else if (imsi.startsWith("46001")) {
        return "CUCC";

      }
      else if (imsi.startsWith("46003")) {
        return "CNCC";

      }
    }
    return "";
  }

  /**
   * True only when there is an active network and it reports itself available; a null context or
   * any exception gives false.
   */
  public static boolean isNetworkAvailable(Context context) {
    if (context != null) {
      try {
        ConnectivityManager connectivity = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo != null)
          return networkInfo.isAvailable();
      }
      catch (Exception ignore) {
      }
    }
    return false;
  }

  /**
   * Unlike isNetworkAvailable, this method and isMobileAvailable check one fixed network type
   * rather than the active one, so a type can report available while another is in use.
   */
  public static boolean isWifiAvailable(Context context) {
    if (context != null) {
      ConnectivityManager connectivity = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      if (networkInfo != null) {
        return networkInfo.isAvailable();
      }
    }
    return false;
  }

  /*
   * 判断手机网络是否可用
   */
  public static boolean isMobileAvailable(Context context) {

    if (context != null) {
      ConnectivityManager connectivity = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      if (networkInfo != null)
        return networkInfo.isAvailable();
    }

    return false;

  }

  /**
   * 获取当前的apn
   * 
   * @return apn
   */
  public static String getMobileApn(Context context) {
    if (context != null) {
      ConnectivityManager connectivity = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
      if (networkInfo != null
          && networkInfo.isConnected()
          && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        return networkInfo.getExtraInfo();
      }
    }

    return "";

  }

  public static String getDeviceId(Context context) {
    String deviceId = DeviceToken.getDeviceToken(context);
    return deviceId;
  }

  /**
   * Only the first process whose name equals the package name is checked, and only
   * IMPORTANCE_BACKGROUND counts as background. Other importance levels, or no matching process,
   * give false.
   */
  public static boolean isAppInBackground(Context context) {
    ActivityManager activityManager = (ActivityManager) context
        .getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
        .getRunningAppProcesses();
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      if (appProcess.processName.equals(context.getPackageName())) {
        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
          Log.i("melvenix", String.format("Background App:%s", appProcess.processName));
          return true;
        }
        else {
          Log.i("melvenix", String.format("Foreground App:%s", appProcess.processName));
          return false;
        }
      }
    }
    return false;
  }

  public static String getPackageName() {
    String strVer = "";
    try {
      strVer = DeviceUtils.getContext().getPackageManager()
          .getPackageInfo(DeviceUtils.getContext().getPackageName(), 0).packageName;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return strVer;
  }

  /**
   * Fields are appended in order as key:value; pairs. An exception part way through is swallowed,
   * and the string built so far is returned.
   */
  public static String getUserAgent() {
    StringBuilder builder = new StringBuilder();
    try {
      builder.append("deviceid:").append(getDeviceId(context)).append(";");
      builder.append("os:").append("Andorid").append(";");
      builder.append("osversion:").append(android.os.Build.VERSION.RELEASE).append(";");
      builder.append("manufacturer:").append(android.os.Build.MANUFACTURER).append(";");
      builder.append("model:").append(android.os.Build.MODEL).append(";");
      builder.append("network:").append(getNetworkType(context)).append(";");
      builder.append("spn:").append(getCarrierName(context)).append(";");
      builder.append("appversion:").append(getVersion()).append(";");
      int[] size = ScreenUtils.getScreenSize();
      builder.append("screen:").append(size[0] + "x" + size[1]).append(";");
    }
    catch (Exception e) {
    }
    return builder.toString();
  }

  /**
   * Combines name and code, such as "5.1(v51)"; returns "" if the lookup fails.
   */
  public static String getVersion() {
    PackageManager manager = context.getPackageManager();
    String version = "";
    try {
      PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
      version = info.versionName + "(v" + info.versionCode + ")";
      Log.d("verson", "verson:" + info.versionName);
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * Falls back to "3.0.0" if the lookup fails.
   */
  public static String getVersionName() {
    PackageManager manager = context.getPackageManager();
    String version = "3.0.0";
    try {
      PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
      version = info.versionName;
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  public static String getStringFromContext(Context context, int resId) {
    return context.getResources().getString(resId);

  }

  /**
   * Looks only at receivers the package manager resolves for the action, comparing class names
   * case-insensitively.
   */
  public static boolean isReceiverRegistered(Context context, String action, String receiver) {
    PackageManager packageManager = context.getPackageManager();

    Intent intent = new Intent(action);

    List<ResolveInfo> resolves = packageManager.queryBroadcastReceivers(intent, 0);

    for (ResolveInfo info : resolves) {

      Log.d("ResolveInfo", "packageName:" + info.activityInfo.packageName + "name:"
          + info.activityInfo.name);

      if (info.activityInfo.name.equalsIgnoreCase(receiver)) {

        return true;

      }

    }

    return false;
  }

  public static String getResourceString(int resId) {
    return context.getResources().getString(resId);
  }

  public static Bitmap getBitmap(int resId) {
    return BitmapFactory.decodeResource(context.getResources(), resId);
  }

  /**
   * 检查包是否安装
   */
  public static boolean isPackageInstalled(String packageName) {
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo = null;
    try {
      packageInfo = packageManager.getPackageInfo(packageName, 0);
    }
    catch (PackageManager.NameNotFoundException e) {
      packageInfo = null;
      e.printStackTrace();
    }
    if (packageInfo == null) {
      return false;
    }
    else {
      return true;
    }
  }
}
