/*
 * Background thread for AppUtils.sendKeyEvent that injects one key press and release and ignores
 * any failure.
 */
package com.melvenix.android.util;

import android.app.Instrumentation;

final class KeyEventThread extends Thread {
    final int keyCode;

    KeyEventThread(final int keyCode) {
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        try {
            new Instrumentation().sendKeyDownUpSync(this.keyCode);
        } catch (Exception ex) {
        }
    }
}
