/*
 * Helpers around the push service: reading the app's manifest meta-data, inspecting packages
 * (signatures, version code, system flag, exported push service, receivers of the bind-sync
 * action), keeping bind state and a log text in the default SharedPreferences, and finding
 * established TCP connections. runCommand runs netstat through runCommandLines,
 * getEstablishedConnections keeps the ESTABLISHED lines, and hasConnectionOnPort filters those by
 * port. Bind flag and tag are stored as the strings "ok" or "not" and read back
 * case-insensitively.
 */
package com.dornemex.eas.eclite.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dornemex.config.prefs.AppConfig;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PushUtils {
    public static final int requestCode = 5287;
    public static final String EXTRA_MESSAGE = "message";
    public static final String TAG = "PushDemoActivity";
    // 登录成功的action
    protected static final String loginAction = "com.baidu.pushdemo.action.LOGIN";
    // 服务器返回数据广播
    public static final String messageAction = "com.baiud.pushdemo.action.MESSAGE";
    // bind结果通知广播
    public static final String responseAction = "bccsclient.action.RESPONSE";
    // 显示返回数据action
    public static final String showMessageAction = "bccsclient.action.SHOW_MESSAGE";
    public static final int timeoutMillis = 5000;
    public static final String methodKey = "method";
    public static final String contentKey = "content";
    public static final String errcodeKey = "errcode";

    protected static final String accessTokenKey = "access_token";

    public static String lastText = "";

    public static void showAppPackageDialog(Activity act, String pn) {
        // Only one fixed package name gets the longer dialog with app title and device token; any
        // other name shows just the package name.
        if ("com.melvenix.client".equals(pn))
            DialogUtils.createTitledAlert(act, "温馨提示", "应用包名:" + pn + "\nappID:"
                    + AppConfig.getInstance().getAppTitle() + "\nuserID:" + AppConfig.getInstance().getDeviceToken(),
                    "取消", null, "确定", null);
        else
            DialogUtils.createTitledAlert(act, "温馨提示", "应用包名:" + pn,
                    "取消", null, "确定", null);
    }

    // 获取meta值
    public static String getMetaDataString(Context context, String metaKey) {
        // Stays null when context or key is null, when the app's own package is not found, when
        // there is no meta-data bundle, or when the key is absent or not a string.
        String apiKey = null;
        if (null == context || null == metaKey) {
            return apiKey;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null != appInfo) {
                Bundle metaData = appInfo.metaData;
                if (null != metaData) {
                    apiKey = metaData.getString(metaKey);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apiKey;
    }

    // 保存日志
    public static void saveLogText(Context ctx, String text) {
        // commit writes synchronously and its boolean result is ignored.
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("log_text", text);
        editor.commit();
    }

    // 检测PushService是否对外
    static boolean isPushServiceExported(Context context, String pkgName) {

        // setPackage narrows the query to services of that one package.
        Intent intent = new Intent(
                "com.baidu.android.pushservice.action.PUSH_SERVICE")
                .setPackage(pkgName);

        PackageManager pkgMgr = context.getPackageManager();

        List<ResolveInfo> resInfos = pkgMgr.queryIntentServices(intent, 0);

        // Only the first matching service is checked; it counts only if both enabled and exported.
        if (resInfos.size() > 0) {
            ResolveInfo resINfo = resInfos.get(0);
            if (resINfo.serviceInfo.enabled && resINfo.serviceInfo.exported) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    // 获取app的PackageInfo数据
    public static PackageInfo getPackageInfo2(Context context, String pkg) {
        PackageInfo pi = null;
        try {
            // Loads signing data with the package info; a package that is not installed yields
            // null.
            pi = context.getPackageManager().getPackageInfo(pkg,
                    PackageManager.GET_SIGNATURES);
            return pi;
        } catch (PackageManager.NameNotFoundException e) {

        }

        return null;
    }

    // 获取已建立连接对象
    public static List<String> getEstablishedConnections() {
        ArrayList<String> conns = new ArrayList<String>();
        // If netstat cannot be started, runCommandLines returns an empty list, so this returns no
        // connections.
        ArrayList<String> rs = runCommand(new String[]{"/system/bin/netstat", "-anpt"});
        for (String s : rs) {
            if (s.contains("ESTABLISHED")) {
                conns.add(s);
            }
        }
        return conns;
    }

    // 获取app的versionCode
    public static int getVersionCode(Context context, String pkg) {

        // 0 stands for a package that is not installed.
        PackageInfo pi = getPackageInfo2(context, pkg);
        if (null != pi) {
            return pi.versionCode;
        } else {
            return 0;
        }
    }

    // 读取应用meta-data中的EnablePrivate值
    public static boolean isEnablePrivate(Context ctx, String pkg) {
        boolean privateFlag = false;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            if (null != appInfo && null != appInfo.metaData) {
                // getBoolean returns false when the key is missing.
                privateFlag = appInfo.metaData.getBoolean("EnablePrivate");
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("isEnableInternal", "--- " + pkg + " GetMetaData Exception:\r\n", e);
        }
        return privateFlag;
    }

    // 判断应用是否是系统应用
    public static boolean isSystemApp(Context ctx, String pack) {
        try {
            // Tests the FLAG_SYSTEM bit; an unknown package is logged and treated as not a system
            // app.
            return (ctx.getPackageManager().getApplicationInfo(pack, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 获取BIND_FLAG的值
    public static boolean isBindFlagOk(Context ctx) {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        // setBindFlag stores "ok" or "not"; a key never set reads as "", so the answer is false.
        return "ok".equalsIgnoreCase(pref.getString(
                "bind_flag", ""));
    }

    public static boolean isBindTagOk(Context ctx) {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        return "ok".equalsIgnoreCase(pref.getString(
                "bind_tag", ""));
    }

    public static String getLogText(Context ctx) {
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        return pref.getString("log_text", "");
    }

    // 获取所有注册BIND_SYNC广播的包名
    public static ArrayList<String> getBindPackageNames(Context ctx) {
        // Removes duplicate package names while keeping first-seen order; contains is a linear
        // scan per receiver.
        List<ResolveInfo> receiversList = PushUtils
                .getBindReceivers(ctx.getApplicationContext());
        ArrayList<String> pknList = new ArrayList<String>();
        for (ResolveInfo ri : receiversList) {
            if (!pknList.contains(ri.activityInfo.packageName)) {
                pknList.add(ri.activityInfo.packageName);
            }
        }
        return pknList;
    }

    public static List<ResolveInfo> getBindReceivers(Context context) {
        Intent intent = new Intent("com.baidu.android.pushservice.action.BIND_SYNC");
        PackageManager pkgManager = context.getPackageManager();
        // Lists every installed receiver of the bind-sync action, from any package.
        return pkgManager.queryBroadcastReceivers(intent, 0);
    }

    public static void setBindFlag(Context ctx, boolean flag) {
        // true is stored as "ok", false as "not", matching what isBindFlagOk reads.
        String result = "not";
        if (flag) {
            result = "ok";
        }
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("bind_flag", result);
        editor.commit();
    }

    public static void setBindTag(Context ctx, boolean flag) {
        // Same encoding as setBindFlag, under the key bind_tag.
        String result = "not";
        if (flag) {
            result = "ok";
        }
        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("bind_tag", result);
        editor.commit();
    }

    public static boolean hasConnectionOnPort(int port) {
        List<String> conns = getEstablishedConnections();
        for (String s : conns) {
            // The lookahead requires the port to end where the digits end: port 80 matches ":80 "
            // but not ":8080" or ":180". Either the local or the remote column can match.
            if (s.matches(".*:" + port + "(?!\\d).*")) {
                return true;
            }
        }
        return false;
    }

    public static List<String> splitComma(String text) {
        // Null or empty input returns null, not an empty list. Empty fields are kept: "a,,b,"
        // gives "a", "", "b" and "".
        if (text == null || text.equals(""))
            return null;
        List<String> strList = new ArrayList<String>();
        int index = text.indexOf(',');
        while (index != -1) {
            strList.add(text.substring(0, index));
            text = text.substring(index + 1);
            index = text.indexOf(',');
        }
        strList.add(text);
        return strList;
    }

    public static ArrayList<String> runCommand(String[] command) {
        return runCommandLines(command);
    }

    public static ArrayList<String> runCommandLines(String cmd[]) {
        InputStream in = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        ArrayList<String> cmdResponse = new ArrayList<String>();
        // ProcessBuilder does not merge stderr by default, so only stdout lines are collected.
        ProcessBuilder pb = new ProcessBuilder(cmd);
        Process pcs = null;
        try {
            pcs = pb.start();
            in = pcs.getInputStream();
            inputReader = new InputStreamReader(in);
            bufReader = new BufferedReader(inputReader);

            String line = null;
            // Reads until the process closes its stdout, blocking meanwhile.
            while ((line = bufReader.readLine()) != null) {
                cmdResponse.add(line);
            }

        } catch (IOException e) {
            // A failure to start or to read is only printed, and any lines read so far are still
            // returned.
            e.printStackTrace();
        } finally {
            try {
                // The readers are created right after in, so a non-null in means there is
                // something to close; if start failed, nothing was opened.
                if (null != in) {
                    in.close();
                    inputReader.close();
                    bufReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != pcs) {
                // The process is destroyed after its output has been read or the read has failed.
                pcs.destroy();
            }
        }
        return cmdResponse;
    }

}
