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
   * Every showNotification() call posts under this id, so each one replaces the previous.
   * DelayedCancelTask cancels this same id.
   */
  static int NOTIFICATION_ID = 87654321;
  public static int RESERVED_ID = 0;

  public static void cancelDefaultNotification()
  {
    cancelNotification(MelvenixApplication.getContext(), NOTIFICATION_ID);
  }

  public static void showNotification(NotificationManager paramNotificationManager, Context paramContext, Intent paramIntent, int paramInt, String paramString, boolean paramBoolean)
  {
    Notification localNotification = new Notification(paramInt, paramString, System.currentTimeMillis());
    // Uses request code 0 and FLAG_UPDATE_CURRENT. For an equal Intent the platform returns the existing
    // PendingIntent, with its extras replaced by the new ones.
    PendingIntent localPendingIntent = PendingIntent.getActivity(paramContext, 0, paramIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    localNotification.setLatestEventInfo(paramContext, paramString, paramString, localPendingIntent);
    paramNotificationManager.notify(NOTIFICATION_ID, localNotification);
    // The auto-cancel runs on a new thread that sleeps 3 seconds.
    if (paramBoolean)
      new Thread(new DelayedCancelTask(paramNotificationManager)).start();
  }

  public static void cancelNotification(Context paramContext, int paramInt)
  {
    ((NotificationManager)paramContext.getSystemService("notification")).cancel(paramInt);
  }

  public static void updateNotification(Context paramContext, int paramInt, Notification paramNotification, PendingIntent paramPendingIntent, String paramString1, String paramString2)
  {
    // A null notification is silently ignored.
    if (paramNotification != null)
    {
      NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService("notification");
      paramNotification.setLatestEventInfo(paramContext, paramString1, paramString2, paramPendingIntent);
      localNotificationManager.notify(paramInt, paramNotification);
    }
  }

  public static void updateNotificationWithIntent(Context paramContext, int paramInt, Notification paramNotification, Intent paramIntent, String paramString1, String paramString2)
  {
    if (paramNotification != null)
    {
      NotificationManager localNotificationManager = (NotificationManager)paramContext.getSystemService("notification");
      // The id doubles as the request code, so each notification id gets its own PendingIntent.
      paramNotification.setLatestEventInfo(paramContext, paramString1, paramString2, PendingIntent.getActivity(paramContext, paramInt, paramIntent, 0));
      localNotificationManager.notify(paramInt, paramNotification);
    }
  }
}
