package com.melvenix.android.badge;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 桌面图标角标。getBadger 按当前默认桌面选择对应的实现，不认识的桌面使用通用广播（IntentBadger）。
 */
public abstract class BaseBadger {

    protected final Context mContext;

    protected BaseBadger(Context context) {
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * 支持的桌面包名
     */
    public abstract List<String> getSupportedLaunchers();

    protected abstract void sendBadgeCount(int count);

    /**
     * 当前默认桌面对应的角标实现
     */
    public static BaseBadger getBadger(Context context) {
        List<BaseBadger> badgers = new ArrayList<BaseBadger>();
        badgers.add(new HtcBadger(context));
        badgers.add(new HuaweiBadger(context));
        String launcher = getDefaultLauncher(context);
        if (launcher != null) {
            for (BaseBadger badger : badgers) {
                if (badger.getSupportedLaunchers().contains(launcher)) {
                    return badger;
                }
            }
        }
        return new IntentBadger(context);
    }

    private static String getDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * 设置角标数，0 表示清除；桌面不支持时忽略
     */
    public void applyCount(int count) {
        try {
            sendBadgeCount(Math.max(count, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 随通知设置角标：MIUI 的角标数记在通知上，其他桌面与 applyCount 相同
     */
    public void applyCountWithNotification(int count, Notification notification) {
        if (notification != null) {
            try {
                Field field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, count);
            } catch (Exception e) {
                // 不是 MIUI
            }
        }
        applyCount(count);
    }

    public void remove() {
        applyCount(0);
    }

    protected String getPackageName() {
        return mContext.getPackageName();
    }

    /**
     * 桌面启动的 Activity 类名
     */
    protected String getLauncherClassName() {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            return "";
        }
        ComponentName component = intent.getComponent();
        return component == null ? "" : component.getClassName();
    }
}
