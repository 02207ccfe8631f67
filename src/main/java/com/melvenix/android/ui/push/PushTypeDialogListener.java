/*
 * Handles a choice in the push type dialog. With no stored type it only shows a toast; otherwise
 * it calls switchPushScheme when the first item is picked and differs from the stored type. The
 * dialog is dismissed in every case.
 */
package com.melvenix.android.ui.push;

import android.content.DialogInterface;

import com.melvenix.android.util.ToastUtil;

class PushTypeDialogListener implements DialogInterface.OnClickListener {
    final PushSettingActivity activity;
    final String[] items;

    PushTypeDialogListener(PushSettingActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PushManager.hasPushType()) {
            ToastUtil.showToast(this.activity, "目前无法切换推送方式");
        } else if (!this.items[which].equals(PushManager.getPushType()) && which == 0) {
            this.activity.switchPushScheme();
        }
        dialog.dismiss();
    }
}
