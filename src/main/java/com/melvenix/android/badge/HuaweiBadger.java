/*
 * Sets the badge count on the launcher registered under "com.huawei.android.launcher" by calling a
 * named content-provider method instead of broadcasting.
 */
package com.melvenix.android.badge;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

public class HuaweiBadger extends BaseBadger {
    public HuaweiBadger(Context context) {
        super(context);
    }

    @Override
    public List<String> getSupportedLaunchers() {
        return Arrays.asList("com.huawei.android.launcher");
    }

    @Override
    protected void sendBadgeCount(int count) {
        Uri mUri = Uri.parse("content://com.huawei.android.launcher.settings/badge/");
        // The Bundle names the app by package and launcher class, adds the number, and is passed
        // as the extras argument of the call.
        Bundle extra = new Bundle();
        extra.putString("package", getPackageName());
        extra.putString("class", getLauncherClassName());
        extra.putInt("badgenumber", count);
        // ContentResolver.call exists only from API 11 (Honeycomb); on older releases the Bundle
        // is built but nothing is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mContext.getContentResolver().call(mUri, "change_badge", null,
                    extra);
        }
    }
}
