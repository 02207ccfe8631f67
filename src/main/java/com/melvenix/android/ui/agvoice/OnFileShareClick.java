/*
 * Click handler for the file-share button. When sharing is enabled, it reopens an existing share
 * for this group. If there is no share info and no share is running, it opens the file picker for
 * a result with request code 4 and reports msg_myfile. If a share is running without share info
 * for this group, the click does nothing.
 */
package com.melvenix.android.ui.agvoice;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.MyFileActivity;
import com.melvenix.android.util.ActivityManager2;
import com.melvenix.android.util.EventReporter;

class OnFileShareClick implements View.OnClickListener {

    final AgoraVoiceActivity activity;

    OnFileShareClick(AgoraVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ActivityManager2.checkShareEnabled(activity, false)) {
            if (ActivityManager2.getInstance().getShareInfo(activity.groupId) != null) {
                ActivityManager2.getInstance().openShare();
            } else {
                if (!ActivityManager2.getInstance().isSharing()) {
                    Intent intent = new Intent(activity, MyFileActivity.class);
                    intent.putExtra("titleName", "选择文件播放");
                    activity.startActivityForResult(intent, 4);
                    EventReporter.reportEvent(activity.getApplicationContext(), "msg_myfile");
                }
            }
        }
    }
}
