/*
 * Runnable that moves the preview activity's scroll view one step to the right through
 * arrowScroll, as if the right arrow key were pressed.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class PreviewScrollRunnable implements Runnable {
    final FilePreviewActivity activity;

    PreviewScrollRunnable(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void run() {
        this.activity.scrollView.arrowScroll(View.FOCUS_RIGHT);
    }
}
