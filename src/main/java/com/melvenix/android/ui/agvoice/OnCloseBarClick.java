/*
 * Click handler for the share tip bar. When sharing is enabled, it hides the tip if the current
 * call's group has no share info, and otherwise reopens the active share. The group id comes from
 * the AgoraCallManager singleton, not from the activity.
 */
package com.melvenix.android.ui.agvoice;

import android.view.View;

import com.melvenix.android.util.ActivityManager2;

class OnCloseBarClick implements View.OnClickListener {

    final AgoraVoiceActivity activity;

    OnCloseBarClick(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityManager2.checkShareEnabled(activity, false)) {
            if (ActivityManager2.getInstance().getShareInfo(AgoraCallManager.getInstance().getGroupId()) == null) {
                activity.shareTips.setVisibility(View.GONE);
            } else {
                ActivityManager2.getInstance().openShare();
            }
        }
    }
}
