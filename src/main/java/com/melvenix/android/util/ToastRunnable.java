/*
 * Shows a message through the single Toast in ToastUtils.toast. It creates that Toast on first use
 * with this runnable's context and afterwards only replaces text and duration, so a new message
 * overwrites the one on screen.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String message;
    final int duration;

    ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Exceptions while creating or showing the toast are caught and dropped, so callers see no
        // failure.
        try {
            synchronized (ToastRunnable.this) {
                if (ToastUtils.toast == null) {
                    ToastUtils.toast = Toast.makeText(context, message, duration);
                }

                ToastUtils.toast.setText(message);
                ToastUtils.toast.setDuration(duration);
                ToastUtils.toast.show();
            }
        } catch (Exception exception) {
        }
    }
}
