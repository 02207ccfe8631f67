/*
 * Runs on the invite screen's handler and updates the UI for results posted by the search, invite
 * and load steps, ignoring messages once the screen is finishing.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.utils.ToastUtils;

class SystemNumberHandler extends Handler {

    final InvitesSystemNumberActivity activity;

    SystemNumberHandler(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (AppUtils.isActivityFinishing(activity)) {
            return;
        }
        // Hidden for every message, even codes not listed below.
        activity.loadingLayout.setVisibility(View.GONE);
        switch (msg.what) {
            case 1:
                activity.notifyDataSetChanged();
                break;
            case 18:
                DialogUtils.showInviteSuccessDialog(activity, activity.fromCreate);
                // After a sent invite the selection, its chip views and the checked marks are all
                // reset before the list and button refresh.
                activity.selectedContacts.clear();
                activity.selectedContainer.removeAllViews();
                activity.markChecked(activity.contactList, activity.selectedContacts);
                activity.notifyDataSetChanged();
                activity.updateInviteButton();
                // The tracking label means "contacts" (通讯录).
                activity.trackInviteSent("通讯录");
                break;
            case 20:
                String errorMsg = (String) msg.obj;
                ToastUtils.showShort(activity, errorMsg);
                break;
            // Code 0 comes from a failed contact search and shows "failed to get contacts
            // permission" (获取通讯录权限失败).
            case 0:
                ToastUtils.showShort(activity, "获取通讯录权限失败");
                break;
        }
    }
}
