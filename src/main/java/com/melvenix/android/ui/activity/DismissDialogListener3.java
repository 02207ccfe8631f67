/*
 * Button handler that only dismisses the download activity's second dialog, leaving the download
 * task and any temporary file untouched.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

class DismissDialogListener3 implements android.content.DialogInterface.OnClickListener {
    final DownloadAttachmentActivity activity;

    DismissDialogListener3(DownloadAttachmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.dialog2.dismiss();
    }
}
