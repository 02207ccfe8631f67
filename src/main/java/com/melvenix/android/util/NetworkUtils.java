/*
 * Answers connectivity questions using the platform ConnectivityManager and WifiManager.
 * isConnected and isNetworkAvailable both report whether an active network is available, and
 * isConnected also shows a toast when a mobile connection uses the cmwap access point. isWifi also
 * requires the Wi-Fi radio to be on. getCacheDirPath picks a writable cache directory.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

public class NetworkUtils
{
  public static boolean isConnected(Context context)
  {
    try
    {
      // Returns false only when the manager is missing or no active network is available; any
      // exception reaches the outer catch and returns true.
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      if (connectivityManager == null)
        return false;
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if ((networkInfo == null) || (!networkInfo.isAvailable()))
        return false;
      String typeName = networkInfo.getTypeName();
      boolean isMobile = typeName.equalsIgnoreCase("MOBILE");
      // getExtraInfo is checked for emptiness before equalsIgnoreCase. If showing the toast fails,
      // the method still returns true.
      if ((isMobile) && (StringUtils.isNotEmpty(networkInfo.getExtraInfo())) && (networkInfo.getExtraInfo().equalsIgnoreCase("cmwap")))
        try
        {
          ToastUtils.showToastWithDuration(context, "检测到当前接入点为CMWAP，建议进入[移动网络设置]-[>接入点]->选择[CMNET]类型", Toast.LENGTH_SHORT);
          return true;
        }
        catch (Exception e)
        {
          return true;
        }
      return true;
    }
    catch (Exception e)
    {
    }
    return true;
  }

  // Returns true whenever an active network is available; the CMWAP test does not change the result.
  public static boolean isNetworkAvailable(Context context)
  {
    // Starts as true, so an exception thrown before any assignment also yields true.
    boolean available = true;
    try
    {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
      if (connectivityManager == null)
      {
        available = false;
      }
      else
      {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isAvailable()))
        {
          if ((networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) && (StringUtils.isNotEmpty(networkInfo.getExtraInfo())) && (networkInfo.getExtraInfo().equalsIgnoreCase("cmwap")))
            available = true;
          else
            available = true;
        }
        else
        {
          available = false;
        }
      }
    }
    catch (Exception e)
    {
    }
    return available;
  }

  public static boolean isWifiConnected(Context context)
  {
    // There is no try block here, so an exception from the service lookup or the manager reaches
    // the caller; isWifi catches it.
    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
    boolean noManager = connectivityManager == null;
    boolean connected = false;
    if (!noManager)
    {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      // The type name is compared case-sensitively here, while the MOBILE checks above ignore
      // case; an available network of any other type gives false.
      if ((networkInfo != null) && (networkInfo.getTypeName().equals("WIFI")))
      {
        boolean available = networkInfo.isAvailable();
        if (available)
          connected = true;
      }
    }
    return connected;
  }

  public static boolean isWifi(Context context)
  {
    // A null WifiManager makes isWifiEnabled throw, and the catch turns that into false.
    WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
    try
    {
      boolean wifiEnabled = wifiManager.isWifiEnabled();
      if ((wifiEnabled) && (isWifiConnected(context)))
        return true;
    }
    catch (Exception e)
    {
    }
    return false;
  }

  /**
   * Directory for temporary files such as processed photos: the app's external cache directory,
   * or its internal one when no external storage is mounted. Ends with a separator.
   */
  public static String getCacheDirPath(Context context)
  {
    java.io.File cacheDir = context.getExternalCacheDir();
    if (cacheDir == null)
      cacheDir = context.getCacheDir();
    return cacheDir.getAbsolutePath() + java.io.File.separator;
  }
}
