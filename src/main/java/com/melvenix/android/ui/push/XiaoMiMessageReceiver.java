/*
 * Xiaomi push receiver. onCommandResult handles the "register" result: on success it stores
 * "XiaoMi_" plus the reg id as the device token, registers it through regDeviceToken and
 * broadcasts "success" to PushSettingActivity; on failure it broadcasts "fail". onReceiveMessage
 * routes content through showPushMessage to getMessage, tagged as opened-from-notification or as a
 * plain message. getMessage parses, filters and deduplicates, and notifiPushMessage then shows a
 * lock-screen dialog, posts a notification or opens the home screen. The static flag regestering
 * is shared by all instances and blocks overlapping token registration.
 */
package com.melvenix.android.ui.push;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.config2.UserPrefs;
import com.melvenix.android.domain.LegacyMessage;
import com.melvenix.android.ui.activity.PushDialogActivity;
import com.melvenix.android.ui.activity.StartActivity;
import com.melvenix.android.ui.agvoice.AgoraCallManager;
import com.melvenix.android.ui.agvoice.VoiceGroupLoader;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.ui.fragment.NotificationBadgeHelper;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.DateUtils;
import com.sysadex.enterprise.R;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
  private static final String TAG = XiaoMiMessageReceiver.class.getSimpleName();
  private String mRegId;
  private Context mContext;
  /**
   * Shared by every receiver instance. Once true, regDeviceToken returns at once until it is
   * cleared.
   */
  static AtomicBoolean regestering = new AtomicBoolean(false);

  /**
   * The three constants are distinct selectors for showPushMessage and notifiPushMessage: plain
   * message, opened from notification, and registration id.
   */
  public static final int RECEIVE_PUSH_MSG = 0x100;
  public static final int RECEIVE_PUSH_NOTIFI = 0x101;
  public static final int RECEIVE_REGID_MSG = 0x102;
  /**
   * Must match the IntentFilter action in PushSettingActivity.
   */
  public static final String SWITCH_PUSHTYPE_BRODCAST = "com.melvenix.android.ui.push.action";

  /**
   * One Notification object per instance. Its fields are overwritten on every send.
   */
  private Notification notification = ForegroundNotifier.getNotification();
  private Intent intent = null;
  private PendingIntent pIntent = null;
  private Context mContext_sendbrocast;

  public XiaoMiMessageReceiver() {
  }

  @SuppressLint("SimpleDateFormat")
  public static String getSimpleDate() {
    SimpleDateFormat df = new SimpleDateFormat("MM-dd hh:mm:ss");
    return df.format(new Date());
  }

  /**
   * Registration needs a non-null id and a non-blank "openToken" preference. If either is missing,
   * it returns without setting the flag, so a later register result can try again.
   */
  private void regDeviceToken(final Context context, final String regId) {
    if (regestering.get())
      return;
    if (regId != null && !StrUtils.isBlankString(ShellPreferences.getInstance().getString3("openToken"))) {
      regestering.set(true);
      PushManager.registerDeviceToken(context, regId, new MiRegisterCallback(this));
      return;
    }
  }

  /**
   * Uses mContext, which onCommandResult assigns before calling this. The "xiaomi" extra carries
   * "success" or "fail".
   */
  private void sendBrodastToPushSetting(String payload) {
    Intent broadcast = new Intent(SWITCH_PUSHTYPE_BRODCAST);
    broadcast.putExtra("xiaomi", payload);
    mContext.sendBroadcast(broadcast);
  }

  /**
   * Nothing happens unless getCust3gNo is non-blank. Multi-talk messages open the home screen when
   * the app is not in front, or load the voice group when it is. Other non-XT messages are always
   * passed on.
   */
  public void getMessage(Context context, String payload, int mid) {
    try {

      DebugLog.logDebugTagged(TAG, payload);
      LegacyMessage msg = LegacyMessage.parseMessage(payload);
      // The date is replaced with the time of receipt.
      msg.date = DateUtils2.formatDatePattern(new Date(), DateUtils.TIME_ONLY_FORMAT);

      if (!StrUtils.isBlankString(ShellPreferences.getInstance().getCust3gNo())) {
        if (msg.isMultiTalkMode()) {//多方通话
          if (AgoraCallManager.isAvailable()) {
            if (!ActivityNavigator.isClientTopActivity(context))
              this.gotoHomeMainFragmentActivity(context, msg);
            else {
              new VoiceGroupLoader(context).loadVoiceGroup(msg);
            }
          }
        } else if (msg.isXTMessage()) {
          // && binds tighter than ||, so null content is always dropped. Otherwise content passes
          // when it has neither bracketed prefix and not the third substring, or when the user
          // opted in. For example, content containing the substring passes only with the opt-in
          // set.
          if (msg.content != null && (!msg.content.startsWith("[云之家团队]") && !msg.content.startsWith("[云之家研发]") && !msg.content.contains("云之家")
              || UserPrefs.isReceivePushMessageChoice())) {

            // A message already in the cache is not notified again. If it was opened from a
            // notification, null is passed, which notifiPushMessage ignores.
            if (MsgCacheItem.loadMsg(msg.groupId, msg.bizId) == null) {
              this.notifiPushMessage(context, msg, mid);
            } else if (mid == RECEIVE_PUSH_NOTIFI) {//如果消息存在并且从通知栏打开
              this.notifiPushMessage(context, null, mid);
            }
          }

        } else {
          this.notifiPushMessage(context, msg, mid);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
      if (!StrUtils.isBlankString(ShellPreferences.getInstance().getCust3gNo())
          && !ActivityNavigator.isClientTopActivity(context)) {
        LegacyMessage msg = new LegacyMessage();
        msg.content = payload;
        this.notifiPushMessage(context, msg, mid);
      }
    }
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK is required because the start comes from a receiver context rather than
   * an activity.
   */
  public void gotoHomeMainFragmentActivity(Context context, LegacyMessage msg) {
    intent = new Intent();
    intent.setClass(context, HomeMainFragmentActivity.class);
    intent.putExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE", msg);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  /**
   * A null message is ignored. RECEIVE_PUSH_MSG notifies; RECEIVE_PUSH_NOTIFI opens the home
   * screen only when the app is not in front; any other code does nothing.
   */
  public void notifiPushMessage(Context context, LegacyMessage msg, int what) {
    if (msg == null) {
    } else {
      switch (what) {
      case RECEIVE_PUSH_MSG:
        sendNotification(context, msg);
        break;
      case RECEIVE_PUSH_NOTIFI:
        if (!ActivityNavigator.isClientTopActivity(context))
          gotoHomeMainFragmentActivity(context, msg);
        break;
      default:
        break;
      }
    }
  }

  /**
   * Only "register" is handled. Result code 0 means success, and an empty id on success sends no
   * broadcast.
   */
  @Override
  public void onCommandResult(Context context, MiPushCommandMessage message) {
    DebugLog.logVerboseTagged(TAG, "onCommandResult is called. " + message.toString());
    mContext = context;
    String command = message.getCommand();
    List<String> arguments = message.getCommandArguments();
    // Yields the first argument, or null when the list is null or empty.
    String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
    if ("register".equals(command)) {
      if (message.getResultCode() == 0L) {

        mRegId = cmdArg1;
        if (StrUtils.isEmptyOrNullString(mRegId) == false) {

          String openDevToken = "XiaoMi_" + mRegId;
          AppConfig.getInstance().setDeviceToken(openDevToken);
          // Routes through RECEIVE_REGID_MSG to regDeviceToken with the prefixed token.
          showPushMessage(context, RECEIVE_REGID_MSG, openDevToken);

          // 发送广播到PushSettingActivity
          sendBrodastToPushSetting("success");
        }
      } else {
        // 发送广播到PushSettingActivity
        sendBrodastToPushSetting("fail");
      }
    }
  }

  @Override
  public void onReceiveMessage(Context context, MiPushMessage message) {
    // Saved for the badge calls in sendNotification, which this path reaches.
    mContext_sendbrocast = context;
    DebugLog.logVerboseTagged(TAG, "onReceiveMessage is called. " + message.toString());
    String json_msg = message.getContent();

    // Messages the user tapped use RECEIVE_PUSH_NOTIFI. Types 0 and 2 both use RECEIVE_PUSH_MSG,
    // and any other type is dropped.
    if (message.isNotified()) {// 通知栏打开
      this.showPushMessage(context, RECEIVE_PUSH_NOTIFI, json_msg);
    } else {
      if (message.getMessageType() == 0) {// 透传
        this.showPushMessage(context, RECEIVE_PUSH_MSG, json_msg);
      } else if (message.getMessageType() == 2)// 通知
        this.showPushMessage(context, RECEIVE_PUSH_MSG, json_msg);
    }
  }

  /**
   * Always raises the unread count and the last-update time. When the app is in front and no
   * dialog case applies, only those two change.
   */
  public void sendNotification(Context context, LegacyMessage msg) {
    Cache.setEnableShowPushDialog(true);
    AppSettings.setUnreadCount(AppSettings.getUnreadCount() + 1);

    long curTimeStemp = System.currentTimeMillis();

    // The previous time is read before it is overwritten so the gap can be measured below.
    long lastTimeStemp = AccountSession.lastUpdateTime;

    AccountSession.lastUpdateTime = curTimeStemp;

    KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

    // Groups as (locked and enabled) or dialog on top, and enabled was just set to true above.
    if (manager.inKeyguardRestrictedInputMode() && Cache.isEnableShowPushDialog()
        || PushDialogActivity.class.getName().equals(ActivityNavigator.getTopActivityClassName(context))) {// 如果是锁屏或者pushdialog在前台
      Intent intent = new Intent(context, PushDialogActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("pushdialogbpmkey", msg);
      context.startActivity(intent);

      NotificationBadgeHelper
          .setBadgeCount(mContext_sendbrocast, StartActivity.class, (int) AppSettings.getUnreadCount());
    } else if (!ActivityNavigator.isClientTopActivity(context)) {
      int mid = 0;

      intent = new Intent();
      intent.setClass(context, HomeMainFragmentActivity.class);
      intent.putExtra("NOTIFICATION_BAIDU_PUSH_MESSAGE", msg);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.setData(Uri.parse("emp" + AppConfig.getInstance().getAppDirName()
          + "://embeded"));
      Bundle bd = new Bundle();
      intent.putExtras(bd);

      // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one PendingIntent,
      // and its extras are replaced by the latest message.
      pIntent = PendingIntent.getActivity(context, mid, intent, PendingIntent.FLAG_UPDATE_CURRENT);

      notification.icon = R.drawable.ic_launcher;
      notification.defaults = 0;
      notification.sound = null;
      // 距上次通知超过5秒才震动和响铃
      if (curTimeStemp - lastTimeStemp > 5000) {
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      }
      notification.tickerText = msg.content;
      notification.setLatestEventInfo(context, "账无忧消息提示", msg.content, pIntent);

      NotificationBadgeHelper
          .showBadge(mContext_sendbrocast, StartActivity.class, (int) AppSettings.getUnreadCount(),
              notification);

      // 发送通知
      ForegroundNotifier.getNotificationManager().notify(Integer.MAX_VALUE, notification);
    }

  }

  /**
   * Both message codes go to getMessage with the code passed through as mid. The registration code
   * goes to regDeviceToken.
   */
  public void showPushMessage(Context context, int what, String msg) {
    switch (what) {
      case RECEIVE_PUSH_MSG:
      case RECEIVE_PUSH_NOTIFI:
        getMessage(context, msg, what);
        break;
      case RECEIVE_REGID_MSG:
        regDeviceToken(context, msg);
        break;
      default:
        break;
    }
  }
}
