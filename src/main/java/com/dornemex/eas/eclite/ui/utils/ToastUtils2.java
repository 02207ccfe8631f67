package com.dornemex.eas.eclite.ui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.dornemex.config.prefs.AppConfig;

import java.util.UUID;

/**
 * 应用级工具：全局Context、资源字符串、提示、打开链接，以及设备、屏幕和图片的帮助类。
 * 需先在Application中调用 {@link #init(Context)}。
 */
public class ToastUtils2 {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static String getStringById(int resId) {
        return getString(resId);
    }

    public static void showToast(String message) {
        showToast(appContext, message);
    }

    public static void showToast(Context context, String message) {
        if (StrUtils.isEmptyOrNullString(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showToastMessage(String message) {
        showToast(message);
    }

    public static void show(String message) {
        showToast(message);
    }

    public static void showError(String error) {
        showToast(error);
    }

    /** 用能处理该链接的应用打开 */
    public static void openUrl(Activity activity, String url) {
        if (StrUtils.isEmptyOrNullString(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast(activity, url);
        }
    }

    public static void openInExtBrowser(Activity activity, String url) {
        openUrl(activity, url);
    }

    public static void openDownloadUrl(Activity activity, String url) {
        openUrl(activity, url);
    }

    /** 意见反馈内容前缀：机型、系统版本和客户端版本 */
    public static String getContentPrefix(Context context) {
        return "[" + Build.MODEL + " Android " + Build.VERSION.RELEASE + " V"
                + DeviceInfo.getVersionName() + "]";
    }

    /** 注册来源，即安装包的渠道 */
    public static String getRegSource() {
        return AppConfig.getInstance().getUmengChannel();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static class DeviceInfo {

        private static final String PREFS = "device_info";
        private static final String KEY_UUID = "device_uuid";
        /** 可用空间超过1G时使用大磁盘缓存 */
        private static final long LARGE_CACHE_FREE_BYTES = 1024L * 1024 * 1024;

        public static String getDeviceModel() {
            return Build.MODEL;
        }

        public static String getDeviceType() {
            return "android";
        }

        /** 首次调用时生成并保存，之后一直不变 */
        public static synchronized String getDeviceUuid() {
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String uuid = prefs.getString(KEY_UUID, null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_UUID, uuid).commit();
            }
            return uuid;
        }

        public static String getUuid() {
            return getDeviceUuid();
        }

        public static String getDeviceId() {
            return getDeviceUuid();
        }

        public static String getVersionName() {
            try {
                return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }

        public static boolean isNetworkAvailable() {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        }

        public static boolean isConnected() {
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }

        public static boolean isLocationEnabled() {
            LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        }

        /** 外部存储可用时为其根目录，否则为应用的文件目录 */
        public static String getStoragePath() {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            return appContext.getFilesDir().getAbsolutePath();
        }

        public static boolean useLargeDiskCache() {
            StatFs stat = new StatFs(getStoragePath());
            return stat.getAvailableBytes() > LARGE_CACHE_FREE_BYTES;
        }
    }

    public static class ScreenInfo {
        public static DisplayMetrics getDisplayMetrics() {
            return appContext.getResources().getDisplayMetrics();
        }
    }

    public static class BitmapHelper {

        public static Bitmap bytesToBitmap(byte[] bytes) {
            if (bytes == null || bytes.length == 0) {
                return null;
            }
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }

        /** 解码图标，并按屏幕密度显示 */
        public static Bitmap prepare(byte[] bytes) {
            Bitmap bitmap = bytesToBitmap(bytes);
            if (bitmap != null) {
                bitmap.setDensity(ScreenInfo.getDisplayMetrics().densityDpi);
            }
            return bitmap;
        }

        public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
            if (bitmap == null) {
                return null;
            }
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            paint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        }
    }
}
