/*
 * Runnable that waits three seconds and then cancels the notification posted under
 * NotificationUtils.NOTIFICATION_ID; an interrupt during the wait makes it skip the cancel.
 */
package com.melvenix.android.util;

import android.app.NotificationManager;

final class DelayedCancelTask
  implements Runnable
{
  final NotificationManager notificationManager;

  DelayedCancelTask(NotificationManager notificationManager)
  {
    this.notificationManager = notificationManager;
  }

  @Override
  public void run()
  {
    try
    {
      Thread.sleep(3000L);
      this.notificationManager.cancel(NotificationUtils.NOTIFICATION_ID);
      return;
    }
    catch (Exception e)
    {
    }
  }
}
