/*
 * Static helpers that set, show or clear the app icon badge through the badger chosen for the
 * context.
 */
package com.melvenix.android.ui.fragment;

import android.app.Notification;
import android.content.Context;

import com.melvenix.android.badge.BaseBadger;

public class NotificationBadgeHelper {

    // 设置角标
    public static void setBadgeCount(Context context, Class<?> callingClass, int count) {
        // Counts above 99 are capped at 99; for example, 150 becomes 99. Zero and negative counts
        // are passed through unchanged.
        count = count > 99 ? 99 : count;
        BaseBadger.getBadger(context).applyCount(count);
    }

    public static void showBadge(Context context, Class<?> callingClass, int count, Notification notification) {
        count = count > 99 ? 99 : count;
        // Applies the same cap of 99, then applies the count together with the given notification.
        BaseBadger.getBadger(context).applyCountWithNotification(count, notification);
    }

    // 清除角标
    public static void clearBadge(Context context) {
        BaseBadger.getBadger(context).remove();
    }
}
