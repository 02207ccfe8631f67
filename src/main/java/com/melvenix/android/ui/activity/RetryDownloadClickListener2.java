/*
 * Click handler whose only step is asking the download activity to show its cancel-confirmation
 * dialog.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class RetryDownloadClickListener2 implements android.view.View.OnClickListener {
    final DownloadAttachmentActivity activity;

    RetryDownloadClickListener2(DownloadAttachmentActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showCancelDialog();
    }
}
