// Stands in for the Umeng update SDK. No update service is reachable here: every check answers
// UpdateStatus.Timeout (on the main thread) and no update dialog is ever shown.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {
    private static UmengUpdateListener listener;
    private static boolean updateOnlyWifi = true;
    private static boolean updateAutoPopup = true;
    private static boolean deltaUpdate = true;
    private static String channel;

    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) { updateOnlyWifi = onlyWifi; }
    public static void setUpdateAutoPopup(boolean autoPopup) { updateAutoPopup = autoPopup; }
    public static void setDeltaUpdate(boolean delta) { deltaUpdate = delta; }
    public static void setChannel(String value) { channel = value; }
    public static void setUpdateListener(UmengUpdateListener value) { listener = value; }

    public static void update(Context context) {
        check();
    }

    public static void forceUpdate(Context context) {
        check();
    }

    /** Nothing to show: no update is ever found here. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    private static void check() {
        final UmengUpdateListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onUpdateReturned(UpdateStatus.Timeout, null);
            }
        });
    }
}
