package com.dornemex.eas.eclite.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 查询应用是否已安装，并启动已安装的应用。
 */
public class PackageChecker {

    /** 应用添加成功后置为1 */
    public static int index;

    private static PackageChecker instance;

    private final Context context;

    private PackageChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PackageChecker getInstance(Context context) {
        if (instance == null) {
            instance = new PackageChecker(context);
        }
        return instance;
    }

    public boolean isInstalled(String packageName) {
        if (StrUtils.isEmptyOrNullString(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAppInstalled(String packageName) {
        return isInstalled(packageName);
    }

    /** 以应用的启动入口打开；没有入口时返回false */
    public boolean launchApp(String packageName, int appType) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
