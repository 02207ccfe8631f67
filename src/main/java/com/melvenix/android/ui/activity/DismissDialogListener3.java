package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

/**
 * Closes dialog2 only. The download carries on, unlike CancelDownloadListener.
 */
class DismissDialogListener3 implements android.content.DialogInterface.OnClickListener {
    final DownloadAttachmentActivity activity;

    DismissDialogListener3(DownloadAttachmentActivity downloadattachmentactivity) {
        activity = downloadattachmentactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        activity.dialog2.dismiss();
    }
}
