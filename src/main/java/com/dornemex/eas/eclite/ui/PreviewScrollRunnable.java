package com.dornemex.eas.eclite.ui;

import android.view.View;

class PreviewScrollRunnable implements Runnable {
    final FilePreviewActivity activity;

    PreviewScrollRunnable(FilePreviewActivity filePreviewActivity) {
        this.activity = filePreviewActivity;
    }

    @Override
    public void run() {
        // 66 is View.FOCUS_RIGHT; the scroll view is asked to move that way.
        this.activity.scrollView.arrowScroll(View.FOCUS_RIGHT);
    }
}
