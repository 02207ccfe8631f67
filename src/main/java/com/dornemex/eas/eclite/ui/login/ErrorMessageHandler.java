/*
 * Shows error text passed through Android messages as an alert on the password screen. Being built
 * with Handler's no-argument constructor, it runs on the looper of the thread that creates it.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;

import com.dornemex.eas.eclite.support.dialog.DialogHelper;

/**
 * 错误消息处理器
 */
class ErrorMessageHandler extends Handler {

    final ECEditPwdActivity activity;

    ErrorMessageHandler(ECEditPwdActivity activity) {
        this.activity = activity;
    }

    /**
     * Only what 0x12 is handled, and its obj must be a String or the cast throws. Other message
     * codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x12:
                String errorMsg = (String) msg.obj;
                DialogHelper.showAlert(activity.activity, errorMsg);
                break;
        }
    }
}
