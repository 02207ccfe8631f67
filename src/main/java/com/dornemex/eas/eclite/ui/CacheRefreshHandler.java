/*
 * Handler whose message 1 removes the custom toast from the window; every other message code is
 * ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

import com.dornemex.eas.eclite.support.dialog.CustomToast;

final class CacheRefreshHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                CustomToast.removeFromWindow();
                return;
            default:
                return;
        }
    }
}
