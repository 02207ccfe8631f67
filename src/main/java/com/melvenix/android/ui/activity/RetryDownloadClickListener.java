/*
 * Any click on the attached view only asks DownloadAttachmentActivity to show its cancel dialog
 * through showCancelDialog.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class RetryDownloadClickListener implements View.OnClickListener {
    final DownloadAttachmentActivity activity;

    RetryDownloadClickListener(DownloadAttachmentActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelDialog();
    }
}
