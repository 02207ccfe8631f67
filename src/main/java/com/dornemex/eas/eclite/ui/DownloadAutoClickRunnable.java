/*
 * Runnable that performs a tap on the preview screen's action button, so it runs the same download
 * or open logic as a user click.
 */
package com.dornemex.eas.eclite.ui;

class DownloadAutoClickRunnable implements Runnable {
    final FilePreviewActivity activity;

    DownloadAutoClickRunnable(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void run() {
        // Does nothing when the button is not yet bound.
        if (this.activity.actionButton != null) {
            this.activity.actionButton.performClick();
        }
    }
}
