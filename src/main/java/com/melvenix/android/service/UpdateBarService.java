package com.melvenix.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，在通知栏显示进度，下载完成后打开安装界面。
 * Intent参数：titleId 通知标题的字符串资源，address 安装包地址。
 */
public class UpdateBarService extends Service {

    private static final int NOTIFY_ID = 0x5501;

    private NotificationManager notificationManager;

    private final Handler handler = new Handler();

    private boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 已在下载时忽略新的请求。
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || downloading) {
            return START_NOT_STICKY;
        }
        final String address = intent.getStringExtra("address");
        int titleId = intent.getIntExtra("titleId", 0);
        if (address == null || address.trim().length() == 0) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final String title = titleId != 0 ? getString(titleId) : "";
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        downloading = true;
        showProgress(title, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download(address.trim(), title);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        onDownloadFinished(title, apk);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String address, String title) {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File target = new File(dir, "update.apk");
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            long total = conn.getContentLength();
            in = conn.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            long received = 0;
            int lastPercent = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                received += len;
                if (total > 0) {
                    final int percent = (int) (received * 100 / total);
                    // 每增加5%刷新一次通知
                    if (percent - lastPercent >= 5) {
                        lastPercent = percent;
                        final String t = title;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showProgress(t, percent);
                            }
                        });
                    }
                }
            }
            out.flush();
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void showProgress(String title, int percent) {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText("正在下载 " + percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(true);
        notificationManager.notify(NOTIFY_ID, builder.getNotification());
    }

    private void onDownloadFinished(String title, File apk) {
        if (apk == null) {
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(android.R.drawable.stat_notify_error)
                    .setContentTitle(title)
                    .setContentText("下载失败")
                    .setAutoCancel(true);
            notificationManager.notify(NOTIFY_ID, builder.getNotification());
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pending = PendingIntent.getActivity(this, 0, install, 0);
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle(title)
                    .setContentText("下载完成，点击安装")
                    .setContentIntent(pending)
                    .setAutoCancel(true);
            notificationManager.notify(NOTIFY_ID, builder.getNotification());
            startActivity(install);
        }
        stopSelf();
    }
}
