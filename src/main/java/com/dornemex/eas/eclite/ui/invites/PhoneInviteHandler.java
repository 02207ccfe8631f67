/*
 * Turns result messages for the phone-invite screen into UI. Code 18 records a success, shows the
 * success dialog and clears the phone and name fields. Code 20 shows the message text as a toast.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.os.Handler;
import android.os.Message;

import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class PhoneInviteHandler extends Handler {
    final InvitesPhoneNumberActivity activity;

    PhoneInviteHandler(InvitesPhoneNumberActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive after the activity starts finishing are dropped.
        if (!AppUtils.isActivityFinishing(activity)) {
            switch(message.what) {
                case 18:
                    activity.trackInviteSuccess("手机号");
                    DialogUtils.showInviteSuccessDialog(activity, activity.fromCreate);
                    activity.phoneEdit.setText("");
                    activity.nameEdit.setText("");
                    break;
                case 20:
                    // Code 20 expects a String in obj; anything else would fail the cast.
                    String obj = (String) message.obj;
                    ToastUtils.showShort(activity.activity, obj);
                    break;
                default:
                    break;
            }
        }
    }
}
