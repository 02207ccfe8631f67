/*
 * Handles a choice in the push-mode dialog. If PushManager.hasPushType is true it only shows a
 * toast. Otherwise, picking index 0 while it differs from the current type calls switchPushScheme.
 * Other indices change nothing.
 */
package com.melvenix.android.ui.fragment;

import android.content.DialogInterface;

import com.melvenix.android.ui.push.PushManager;
import com.melvenix.android.util.ToastUtil;

class PushModeChoiceListener implements DialogInterface.OnClickListener {
    final FeatureSettingFragment fragment;
    final String[] pushModes;

    PushModeChoiceListener(final FeatureSettingFragment fragment, final String[] modes){
        this.fragment = fragment;
        this.pushModes = modes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PushManager.hasPushType()) {
            ToastUtil.showToast(fragment, "目前无法切换推送方式");
        } else if (!pushModes[which].equals(PushManager
                .getPushType())) {
            if (which == 0) {
                fragment.switchPushScheme();
            }
        }
        // The dialog is closed on every path, including the refusal toast.
        dialog.dismiss();
    }
}
