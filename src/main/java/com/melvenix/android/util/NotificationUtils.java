/*
 * Posts, updates and cancels status-bar notifications. showNotification always posts under
 * NOTIFICATION_ID, so each call replaces the previous notification. With autoCancel, it also
 * starts a thread running DelayedCancelTask to remove that notification three seconds later. The
 * update methods re-post a Notification supplied by the caller under any id.
 */
package com.melvenix.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.config.MelvenixApplication;

public class NotificationUtils
{
  public static int ALT_NOTIFICATION_ID = 88654321;
  /**
   * Package-visible and not final. DelayedCancelTask reads it when its wait ends, so it cancels
   * whatever is posted under this id at that moment, including a notification posted during the
   * wait.
   */
  static int NOTIFICATION_ID = 87654321;
  public static int RESERVED_ID = 0;

  public static void cancelDefaultNotification()
  {
    cancelNotification(MelvenixApplication.getContext(), NOTIFICATION_ID);
  }

  public static void showNotification(NotificationManager notificationManager, Context context, Intent intent, int iconResId, String text, boolean autoCancel)
  {
    Notification notification = new Notification(iconResId, text, System.currentTimeMillis());
    // Uses request code 0 and FLAG_UPDATE_CURRENT. For an equal Intent the platform returns the existing
    // PendingIntent, with its extras replaced by the new ones.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    notification.setLatestEventInfo(context, text, text, pendingIntent);
    notificationManager.notify(NOTIFICATION_ID, notification);
    if (autoCancel)
      new Thread(new DelayedCancelTask(notificationManager)).start();
  }

  public static void cancelNotification(Context context, int notificationId)
  {
    ((NotificationManager)context.getSystemService("notification")).cancel(notificationId);
  }

  public static void updateNotification(Context context, int notificationId, Notification notification, PendingIntent pendingIntent, String title, String text)
  {
    // A null notification makes the call do nothing.
    if (notification != null)
    {
      NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
      notification.setLatestEventInfo(context, title, text, pendingIntent);
      notificationManager.notify(notificationId, notification);
    }
  }

  public static void updateNotificationWithIntent(Context context, int notificationId, Notification notification, Intent intent, String title, String text)
  {
    if (notification != null)
    {
      NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
      // The request code is the notification id, so each id gets its own PendingIntent. With flags
      // 0, a matching existing PendingIntent is returned unchanged and keeps its old extras.
      notification.setLatestEventInfo(context, title, text, PendingIntent.getActivity(context, notificationId, intent, 0));
      notificationManager.notify(notificationId, notification);
    }
  }
}
