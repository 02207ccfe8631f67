/*
 * Checks for app updates and presents them. checkForUpdate sends an AndroidConfigRequest.
 * UpdateResponseHandler then compares the reply with the installed version code, saves newer
 * version details in AppSettings, and reports through UpdateListener. Callers can show an update
 * as a dialog, as a notification, or later as a dialog rebuilt from AppSettings by
 * showStoredUpdate. The dialog's download button needs mounted external storage, and openAppStore
 * falls back to a browser prompt when the Play Store package is absent.
 */
package com.melvenix.android.upgrade;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.VersionInfo;
import com.melvenix.android.network.AndroidConfigRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.NetworkHub;
import com.melvenix.android.util.NotificationUtils;
import com.melvenix.android.util.ToastUtil;
import com.melvenix.lib.R;

import java.util.Date;

public class UpdateManager {

  /**
   * For each finished check, UpdateResponseHandler calls exactly one of these: error when the
   * request fails, otherwise found or none.
   */
  public static interface UpdateListener {
    void onCheckError();

    void onNoUpdate();

    void onUpdateFound(VersionInfo updateInfo);
  }

  public static boolean isSdCardMounted() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * 弹出更新信息提示对话框
   * 
   * @param context
   * @param updateInfo
   */
  public static void showUpdateDialog(Context context, VersionInfo updateInfo) {
    // Any posted update notification is removed first so it does not duplicate the dialog. A null
    // desc shows an empty message.
    cancelUpdateNotification(context);
    String message = "";

    // update dialog
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    builder.setTitle("发现新版本 :" + updateInfo.lastestVersion)
        .setMessage(updateInfo.desc != null ? updateInfo.desc : message)
        .setPositiveButton("下载", new DownloadClickListener(updateInfo, context))
        .setNegativeButton("取消", new CancelClickListener()).create().show();
  }

  public static void checkForUpdate(Context context, UpdateListener listener) {
    final AndroidConfigRequest request = new AndroidConfigRequest();
    NetworkCallback<AndroidConfigRequest> callback = new UpdateResponseHandler(listener);
    // The request runs on NetworkHub's primary engine. Its outcome goes to UpdateResponseHandler,
    // not back to this method.
    NetworkHub.getInstance().getPrimaryEngine().execute(request, context, callback);
  }

  public static void showUpdateNotification(Context context, VersionInfo updateInfo) {
    String notificationTitle = "发现" + context.getString(R.string.app_name) + "新版本 :"
        + updateInfo.lastestVersion;
    Notification notification = new Notification(com.sysadex.enterprise.R.drawable.notif_icon,
        notificationTitle, System.currentTimeMillis());
    // Auto-cancel removes the notification once it is tapped.
    notification.flags = Notification.FLAG_AUTO_CANCEL;

    Intent itnt = new Intent();
    itnt.putExtra("upgrade_call_time", (new Date()).getTime());
    // The target activity is named only by a string, so renaming that class breaks the tap without
    // a compile error.
    itnt.setComponent(new ComponentName(context.getPackageName(),
        "com.melvenix.android.ui.fragment.HomeMainFragmentActivity"));
    // Uses the same id as cancelUpdateNotification, so an earlier update notification is cancelled
    // before the new one is posted.
    NotificationUtils.cancelNotification(context, EnvironmentConfig.MAX_PLACEHOLDER_ID_SECONDARY);

    NotificationUtils.updateNotificationWithIntent(context, EnvironmentConfig.MAX_PLACEHOLDER_ID_SECONDARY,
        notification, itnt, notificationTitle, "点击打开下载地址");
  }

  /**
   * 将已保存的app更新信息展示出来
   * 
   * @param context
   */
  public static void showStoredUpdate(Context context) {
    // Rebuilds VersionInfo from the values UpdateResponseHandler saved in AppSettings when it last
    // found a newer version.
    VersionInfo updateInfo = new VersionInfo();
    updateInfo.commentUrl = AppSettings.getCommentUrl();
    updateInfo.lastestVersionCode = AppSettings.getNewVersionCode();
    updateInfo.lastestVersionFileUrl = AppSettings.getNewVersionUrl();
    updateInfo.desc = AppSettings.getNewVersionDesc();
    updateInfo.lastestVersion = AppSettings.getNewVersionName();
    showUpdateDialog(context, updateInfo);
  }

  public static void cancelUpdateNotification(Context context) {
    NotificationUtils.cancelNotification(context, EnvironmentConfig.MAX_PLACEHOLDER_ID_SECONDARY);
  }

  public static void openAppStore(final Context context) {
    PackageManager pm = context.getPackageManager();
    try {
      // getPackageInfo throws NameNotFoundException when the Play Store package is missing, which
      // leads to the browser prompt. Errors while launching the market URI are ignored.
      pm.getPackageInfo("com.android.vending", 0);

      try {
        final Uri marketUri = Uri.parse("market://details?id=com.melvenix.client");
        context.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
      } catch (Exception ex) {

      }
    } catch (PackageManager.NameNotFoundException notfoundEx) {
      promptGooglePlayInstall(context);
    } catch (Exception ex) {

    }
  }

  public static void promptGooglePlayInstall(final Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle("提示");
    builder.setMessage("检测到你没有安装Google Play电子市场，是否打开浏览器前往?");
    builder.setPositiveButton("前往", new OpenStoreClickListener(context));
    builder.setNegativeButton("取消", new DismissClickListener());
    builder.create().show();
  }

  public static boolean checkSdCardReady(Context context) {
    boolean isSdcardAvailable = true;
    if (!UpdateManager.isSdCardMounted()) {
      // Shows a toast as a side effect whenever it returns false.
      ToastUtil.showToast(context, "没有sd卡，请安装sd卡。");
      isSdcardAvailable = false;
    }
    return isSdcardAvailable;
  }
}
