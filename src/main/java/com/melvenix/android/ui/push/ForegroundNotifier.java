/*
 * Posts and cancels the app's single ongoing status-bar notification, shown only while the icon
 * setting in Cache is enabled. Showing and cancelling both go through one lazily created
 * NotificationManager and the fixed id Integer.MAX_VALUE, which PushManager.cancelNotification
 * also uses. Separately, getNotification hands out one shared Notification whose flags follow the
 * same setting.
 */
package com.melvenix.android.ui.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sysadex.enterprise.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.EContactApplication;

public class ForegroundNotifier {
    /**
     * Created on the first getNotificationManager call and reused after that.
     */
    private static NotificationManager notificationManager;
    private static Notification notification;

    public static NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            // "notification" is the NOTIFICATION_SERVICE name, and the application context keeps
            // the cached manager from holding an activity.
            notificationManager = (NotificationManager) EContactApplication.getInstance().getApplicationContext().getSystemService("notification");
        }
        return notificationManager;
    }

    public static void cancelForegroundNotification() {
        // Uses the same id as showForegroundNotification, so it removes that entry.
        getNotificationManager().cancel(Integer.MAX_VALUE);
    }

    public static void showForegroundNotification(Context context, Intent intent) {
        if (Cache.isEnableShowIconStatus()) {
            // This local shadows the static field, so the object shared by getNotification is left
            // untouched.
            Notification notification = null;
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            // Devices above API 10 use Notification.Builder and older ones fill the legacy fields.
            // Both show the current user's name and a fixed text, with no sound and no defaults.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                Notification.Builder builder = new Notification.Builder(context);
                builder.setSmallIcon(R.drawable.ic_launcher);
                builder.setDefaults(0);
                builder.setOngoing(true);
                builder.setSound(null);
                builder.setContentTitle(CurrentUser.get().name);
                builder.setContentText("账无忧正在后台运行");
                builder.setContentIntent(pendingIntent);
                notification = builder.getNotification();
            } else {
                notification = new Notification();
                notification.icon = R.drawable.ic_launcher;
                notification.defaults = 0;
                notification.sound = null;
                notification.tickerText = null;
                notification.setLatestEventInfo(context, CurrentUser.get().name, "账无忧正在后台运行", pendingIntent);
            }
            // Ongoing plus no-clear stop the user from swiping or clearing the entry, so it stays
            // until cancelForegroundNotification runs.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
            // Posting again with the same id replaces the earlier entry instead of adding a second
            // one.
            getNotificationManager().notify(Integer.MAX_VALUE, notification);
        }
    }

    /**
     * Returns one lazily created Notification shared by all callers, and rewrites its flags from
     * the current setting on each call.
     */
    public static Notification getNotification() {
        if (notification == null) {
            notification = new Notification();
        }
        if (Cache.isEnableShowIconStatus()) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
        } else {
            // This is a plain assignment, not an OR, so the ongoing and no-clear flags from an
            // earlier enabled call are dropped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        return notification;
    }
}
