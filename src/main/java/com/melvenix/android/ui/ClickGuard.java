/*
 * Reports whether a click came less than 600 ms after the last accepted one; only accepted clicks
 * move the shared static timestamp, so taps in a fast burst keep being rejected.
 */
package com.melvenix.android.ui;

import com.melvenix.android.util.Logger;

public class ClickGuard {
    private static long lastClickTime;

    public synchronized static boolean isDuplicateClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 600) {
            Logger.d("isDuplicateClick", "=========DoubleClick============");
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
