/*
 * Starts a download on click: a non-null outsideUrl on the activity selects downloadFromUrl,
 * otherwise downloadFromServer fetches the file.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class DownloadActionClickListener implements View.OnClickListener {

    final DownloadAttachmentActivity activity;

    DownloadActionClickListener(DownloadAttachmentActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {

        if (activity.outsideUrl != null) {

            activity.downloadFromUrl();

        } else {
            activity.downloadFromServer();

        }

    }
}
