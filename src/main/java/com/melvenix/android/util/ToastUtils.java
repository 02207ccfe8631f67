/*
 * Static toast helpers. The plain variants check for a null context, turn resource ids into text
 * and post a ToastRunnable to a main-looper Handler, so they can be called from any thread and
 * share the one Toast kept in toast. showCustomToast instead inflates a layout and shows its own
 * toast on the calling thread.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysadex.enterprise.R;

public class ToastUtils {
    /**
     * Created lazily and reused by ToastRunnable; cancelToast acts on this instance.
     */
    static Toast toast = null;
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String message) {
        showToastWithDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showToastResId(Context context, int resId, int duration) {
        if (context == null) {
            DebugLog.logWithTag("ToastUtils", "ToastUtils == null");
            return;
        }

        // The string is resolved on the caller's thread before the runnable is posted.
        String string = context.getString(resId);
        showToastWithDuration(context, string, duration);
    }

    public static void cancelToast() {
        if (toast != null)
            toast.cancel();
    }

    public static void showToastWithDuration(Context context, String message,
                                             int duration) {
        if (context == null) {
            DebugLog.logWithTag("ToastUtils", "ToastUtils == null");
            return;
        }

        handler.post(new ToastRunnable(context, message, duration));
    }

    public static void showToastResource(Context context, int resId) {
        showToastResId(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showCustomToast(Context context, String message, String content) {
        // Runs on the calling thread, which needs a Looper; its toast is not the shared one, so
        // cancelToast does not affect it.
        View view = LayoutInflater.from(context).inflate(R.layout.mytoast_normal, null);
        TextView titleView = (TextView) view.findViewById(R.id.mydialog_title);
        titleView.setText(message);
        TextView textView = (TextView) view.findViewById(R.id.mydialog_content);
        // content must be non-null; an empty string hides the content view and keeps just the
        // title.
        if (content.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(content);
        }

        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

}
