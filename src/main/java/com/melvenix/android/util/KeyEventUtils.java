package com.melvenix.android.util;

import android.app.Instrumentation;

/**
 * 模拟按键
 */
public class KeyEventUtils {

    /**
     * 向当前获得焦点的窗口发送一次按键（按下和抬起）。Instrumentation 不能在主线程调用，所以在新线程中发送。
     */
    public static void sendKeyEvent(final int keyCode) {
        new Thread(new KeyEventRunnable(keyCode)).start();
    }

    static class KeyEventRunnable implements Runnable {
        private final int keyCode;

        KeyEventRunnable(int keyCode) {
            this.keyCode = keyCode;
        }

        @Override
        public void run() {
            try {
                new Instrumentation().sendKeyDownUpSync(keyCode);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
