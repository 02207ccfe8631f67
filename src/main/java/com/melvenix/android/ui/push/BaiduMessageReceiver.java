package com.melvenix.android.ui.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.LegacyMessage;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.NotificationBadgeHelper;
import com.dornemex.config.prefs.AppConfig;
import com.sysadex.enterprise.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receiver whose onReceive does nothing; notifications are posted through sendNotification
 * instead.
 */
public class BaiduMessageReceiver extends BroadcastReceiver {

    public static final String TAG = BaiduMessageReceiver.class.getSimpleName();
    static AtomicBoolean regestering = new AtomicBoolean(false);
    public final static String SWITCH_PUSHTYPE_BRODCAST = "com.melvenix.android.ui.push.action";
    private Context mContext;
    private Context appContext;

    /**
     * Every call to sendNotification overwrites the fields of this single Notification object.
     */
    private Notification notification = ForegroundNotifier.getNotification();
    private Intent intent = null;
    private PendingIntent pIntent = null;
    public static final int MAX_RECORD_COUNT = 10;

    /**
     * Does nothing while mContext is null.
     */
    private void sendBrodastToPushSetting(String status) {
        Intent newIntnet = new Intent(SWITCH_PUSHTYPE_BRODCAST);
        newIntnet.putExtra("baidu", status);
        if (mContext != null)
            mContext.sendBroadcast(newIntnet);
    }

    public void openEmbeddedApp(Context context) {
        intent = new Intent();
        intent.setClass(context, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(Uri.parse("emp" + AppConfig.getInstance().getAppDirName()
                + "://embeded"));
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    public void sendNotification(Context context, LegacyMessage msg) {
        long timestamp = System.currentTimeMillis();
        // The previous time is read before it is overwritten, so the five-second check compares
        // against the last notification. For example, previous 10,000 ms and now 13,000 ms gives a
        // gap of 3,000, so the notification is silent.
        long lastUpdateTime = AccountSession.lastUpdateTime;
        AccountSession.lastUpdateTime = timestamp;
        intent = new Intent();
        intent.setClass(context, HomeMainFragmentActivity.class);
        intent.putExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE", msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(Uri.parse("emp" + AppConfig.getInstance().getAppDirName()
                + "://embeded"));
        Bundle extras = new Bundle();
        intent.putExtras(extras);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras with the latest message.
        pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.icon = R.drawable.notif_icon;
        // Defaults and sound are cleared first so a quiet notification does not inherit vibrate or
        // sound from the previous call.
        notification.defaults = 0;
        notification.sound = null;
        // Vibrate and play a sound only if the previous notification was more than five seconds ago
        if ((timestamp - lastUpdateTime) > 5 * 1000) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.sound = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        notification.tickerText = msg.content;
        notification.setLatestEventInfo(context, "星桥消息提示",
                msg.content, pIntent);
        // The fixed id means each new message replaces the shown notification instead of stacking.
        ForegroundNotifier.getNotificationManager().notify(
                Integer.MAX_VALUE, notification);
        // The unread count grows by one per call, and the badge shows the new total cast to int.
        AppSettings.setUnreadCount(AppSettings.getUnreadCount() + 1);
        NotificationBadgeHelper.setBadgeCount(appContext, StartActivity.class, (int)AppSettings.getUnreadCount());
    }

}
