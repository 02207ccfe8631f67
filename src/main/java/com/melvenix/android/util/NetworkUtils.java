package com.melvenix.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils
{
  /**
   * Returns false only when there is no ConnectivityManager or no available active network. Every
   * other outcome returns true, including an exception. The toast appears only for a mobile
   * network whose extra info is "cmwap".
   */
  public static boolean isConnected(Context paramContext)
  {
    try
    {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
      if (localConnectivityManager == null)
        return false;
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      if ((localNetworkInfo == null) || (!localNetworkInfo.isAvailable()))
        return false;
      String str = localNetworkInfo.getTypeName();
      boolean bool = str.equalsIgnoreCase("MOBILE");
      if ((bool) && (StringUtils.isNotEmpty(localNetworkInfo.getExtraInfo())) && (localNetworkInfo.getExtraInfo().equalsIgnoreCase("cmwap")))
        try
        {
          ToastUtils.showToastWithDuration(paramContext, "检测到当前接入点为CMWAP，建议进入[移动网络设置]-[>接入点]->选择[CMNET]类型", 0);
          return true;
        }
        catch (Exception localException)
        {
          return true;
        }
      return true;
    }
    catch (Exception localException3)
    {
    }
    return true;
  }

  // Returns true whenever an active network is available; the CMWAP test does not change the result.
  public static boolean isNetworkAvailable(Context paramContext)
  {
    // Starts as true, so an exception thrown below leaves the result true.
    boolean bool = true;
    try
    {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
      if (localConnectivityManager == null)
      {
        bool = false;
      }
      else
      {
        NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()))
        {
          if ((localNetworkInfo.getTypeName().equalsIgnoreCase("MOBILE")) && (StringUtils.isNotEmpty(localNetworkInfo.getExtraInfo())) && (localNetworkInfo.getExtraInfo().equalsIgnoreCase("cmwap")))
            bool = true;
          else
            bool = true;
        }
        else
        {
          bool = false;
        }
      }
    }
    catch (Exception localException)
    {
    }
    return bool;
  }

  /**
   * Exceptions are not caught here, and a null manager yields false. The "WIFI" match is
   * case-sensitive, unlike the MOBILE check.
   */
  public static boolean isWifiConnected(Context paramContext)
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
    boolean bool1 = localConnectivityManager == null;
    boolean bool2 = false;
    if (!bool1)
    {
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      if ((localNetworkInfo != null) && (localNetworkInfo.getTypeName().equals("WIFI")))
      {
        boolean bool3 = localNetworkInfo.isAvailable();
        if (bool3)
          bool2 = true;
      }
    }
    return bool2;
  }

  public static boolean isWifi(Context paramContext)
  {
    // A null WifiManager throws inside the try block and yields false.
    WifiManager localWifiManager = (WifiManager)paramContext.getSystemService("wifi");
    try
    {
      boolean bool = localWifiManager.isWifiEnabled();
      if ((bool) && (isWifiConnected(paramContext)))
        return true;
    }
    catch (Exception localException)
    {
    }
    return false;
  }

  /**
   * Directory for temporary files such as processed photos: the app's external cache directory,
   * or its internal one when no external storage is mounted. Ends with a separator.
   */
  public static String getCacheDirPath(Context paramContext)
  {
    java.io.File localFile = paramContext.getExternalCacheDir();
    if (localFile == null)
      localFile = paramContext.getCacheDir();
    return localFile.getAbsolutePath() + java.io.File.separator;
  }
}
