/*
 * Pushes an unread-count badge to the launcher registered under "com.htc.launcher" by sending two
 * broadcasts on each update, both carrying the same count. The package name, launcher class name
 * and mContext used to send them are inherited from BaseBadger.
 */
package com.melvenix.android.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

public class HtcBadger extends BaseBadger {

    public HtcBadger(final Context context) {
        super(context);
    }

    public static final String HTC_UPDATE_SHORTCUT_ACTION = "com.htc.launcher.action.UPDATE_SHORTCUT";
    public static final String HTC_NOTIFICATION_ACTION = "com.htc.launcher.action.SET_NOTIFICATION";
    public static final String HTC_PACKAGE_NAME_KEY = "packagename";
    public static final String HTC_COUNT_KEY = "count";
    public static final String HTC_COMPONENT_EXTRA = "com.htc.launcher.extra.COMPONENT";
    public static final String HTC_COUNT_EXTRA = "com.htc.launcher.extra.COUNT";

    @Override
    public List<String> getSupportedLaunchers() {
        return Arrays.asList("com.htc.launcher");
    }

    @Override
    protected void sendBadgeCount(final int count) {
        // The first broadcast names the app by a flattened component: package com.a with class
        // com.a.Main becomes "com.a/.Main". That string goes under the COMPONENT extra, next to
        // the COUNT extra.
        final Intent initIntent = new Intent(HTC_NOTIFICATION_ACTION);
        final ComponentName componentName = new ComponentName(getPackageName(), getLauncherClassName());
        initIntent.putExtra(HTC_COMPONENT_EXTRA, componentName.flattenToShortString());
        initIntent.putExtra(HTC_COUNT_EXTRA, count);
        mContext.sendBroadcast(initIntent);

        // The second broadcast carries the plain package name under different keys, so both
        // message forms go out on every call.
        final Intent intent = new Intent(HTC_UPDATE_SHORTCUT_ACTION);
        intent.putExtra(HTC_PACKAGE_NAME_KEY, getPackageName());
        intent.putExtra(HTC_COUNT_KEY, count);
        mContext.sendBroadcast(intent);
    }
}
