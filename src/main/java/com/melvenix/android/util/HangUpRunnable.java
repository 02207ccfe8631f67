package com.melvenix.android.util;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * Fallback when the telephony service cannot end the ringing call: presses the end-call key, and
 * if that fails sends the headset hook press that ends a call on most phones.
 */
final class HangUpRunnable implements Runnable {
    final CallStateListener listener;

    HangUpRunnable(CallStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.inCall) {
            return;
        }
        try {
            Process process = Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_ENDCALL);
            if (process.waitFor() == 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON);
        down.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        listener.mContext.sendOrderedBroadcast(down, "android.permission.CALL_PRIVILEGED");
        Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON);
        up.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        listener.mContext.sendOrderedBroadcast(up, "android.permission.CALL_PRIVILEGED");
    }
}
