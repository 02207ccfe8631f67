package com.melvenix.android.util;

import android.app.Activity;
import android.os.Build;

/**
 * Activity 状态
 */
public class ActivityUtils {

    /**
     * Activity 为 null、正在关闭或已经销毁
     */
    public static boolean isActivityFinishing(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }
}
