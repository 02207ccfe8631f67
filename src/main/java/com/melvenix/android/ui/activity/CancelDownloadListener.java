/*
 * Handles confirming a download stop: it closes the confirm dialog, cancels the activity's task on
 * the primary engine, removes any partial file at the temporary path, shows a short toast and
 * finishes the activity.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.ToastUtil;

import java.io.File;

class CancelDownloadListener implements android.content.DialogInterface.OnClickListener {
    final DownloadAttachmentActivity activity;

    CancelDownloadListener(DownloadAttachmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.dialog2.dismiss();
        activity.networkManager.getPrimaryEngine().cancelRequest(activity.taskId, true);
        // An empty temporary path skips the delete step.
        boolean flag = StringUtils.isNotEmpty(activity.tempPath);
        if (flag) {
            File file = new File(activity.tempPath);
            if (file != null && file.exists())
                file.delete();
        }
        ToastUtil.showToastWithDuration(activity, "停止下载", Toast.LENGTH_SHORT);
        activity.finish();
    }
}
