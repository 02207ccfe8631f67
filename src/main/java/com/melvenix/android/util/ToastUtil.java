package com.melvenix.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The same shared toast as ToastUtils, with the short names and the resource-id forms.
 */
public class ToastUtil extends ToastUtils {

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showToast(Context context, int resId) {
        showToastResId(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(Context context, String message, int duration) {
        showToastWithDuration(context, message, duration);
    }

    public static void showToast(Context context, String message, int duration) {
        showToastWithDuration(context, message, duration);
    }
}
