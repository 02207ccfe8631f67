/*
 * Handler for ECSelectCompanyActivity: a message whose what is 17 saves the session data and then
 * requests login, in that order; every other message is ignored.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;

class ECSelectCompanyHandler extends Handler {
    final ECSelectCompanyActivity activity;
    ECSelectCompanyHandler(ECSelectCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                activity.saveSessionData();
                activity.requestLogin();
                break;
            default:
                break;
        }
    }
}
