/*
 * Accepts messages for the org activity but handles none, because every message code falls to the
 * default branch and is ignored.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;

class NavOrgHandler extends Handler {
    final NavOrgActivity activity;

    NavOrgHandler(NavOrgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            default:
                break;
        }
    }
}
