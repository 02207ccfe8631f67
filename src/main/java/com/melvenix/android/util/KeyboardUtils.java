package com.melvenix.android.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 软键盘、手机号输入框、连续点击和网络/系统信息
 */
public class KeyboardUtils {

    /**
     * 弹出软键盘的延迟，等输入框布局完成
     */
    private static final long SHOW_DELAY_MS = 200L;

    /**
     * 每个 View 最近几次点击的时间
     */
    private static final Map<View, long[]> CLICK_TIMES = new WeakHashMap<View, long[]>();

    // ---------------------------------------------------------------- 软键盘

    public static void showKeyboard(final EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.postDelayed(new ShowKeyboardRunnable(editText), SHOW_DELAY_MS);
    }

    public static void showSoftInput(EditText editText) {
        showKeyboard(editText);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideSoftInput(focus);
    }

    /**
     * 滑动 scrollView 时收起软键盘
     */
    public static void hideKeyboardOnScroll(ScrollView scrollView) {
        if (scrollView != null) {
            scrollView.setOnTouchListener(new HideOnScrollListener());
        }
    }

    static class ShowKeyboardRunnable implements Runnable {
        private final EditText editText;

        ShowKeyboardRunnable(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    static class HideOnScrollListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                hideSoftInput(v);
            }
            return false;
        }
    }

    // ---------------------------------------------------------------- 手机号输入

    /**
     * 手机号输入框按 3-4-4 分组显示（如 138 1234 5678），光标移到末尾
     */
    public static void onInputChanged(EditText editText) {
        if (editText == null) {
            return;
        }
        String current = editText.getText().toString();
        String digits = current.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        if (!formatted.equals(current)) {
            editText.setText(formatted);
            editText.setSelection(formatted.length());
        }
    }

    public static void checkInput(EditText editText) {
        onInputChanged(editText);
    }

    public static void updateInputState(EditText editText) {
        onInputChanged(editText);
    }

    /**
     * 输入框中的文字，去掉分组用的空格
     */
    public static String getInputText(EditText editText) {
        if (editText == null) {
            return "";
        }
        return editText.getText().toString().replace(" ", "").trim();
    }

    public static String getEditText(EditText editText) {
        return getInputText(editText);
    }

    // ---------------------------------------------------------------- 连续点击

    /**
     * 在 interval 毫秒内连续点击 count 次时返回 true（计数随即清零）
     */
    public static boolean isRepeatedClick(View view, int count, long interval) {
        if (view == null || count <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long[] clicks = CLICK_TIMES.get(view);
        if (clicks == null || clicks.length != count) {
            clicks = new long[count];
            CLICK_TIMES.put(view, clicks);
        }
        System.arraycopy(clicks, 1, clicks, 0, count - 1);
        clicks[count - 1] = now;
        boolean hit = clicks[0] != 0 && now - clicks[0] <= interval;
        if (hit) {
            CLICK_TIMES.remove(view);
        }
        return hit;
    }

    public static boolean isContinuousClick(View view, int count, long interval) {
        return isRepeatedClick(view, count, interval);
    }

    // ---------------------------------------------------------------- 网络和系统

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络类型：WIFI、2G、3G、4G，无网络时为“无网络”
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "3G";
        }
    }

    public static String getNetworkTypeName(Context context) {
        return getNetworkType(context);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return getAndroidVersion();
    }

    /**
     * 小米推送只在小米（MIUI）设备上使用
     */
    public static boolean canUseXiaomiPush(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 删除文件或整个目录
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
