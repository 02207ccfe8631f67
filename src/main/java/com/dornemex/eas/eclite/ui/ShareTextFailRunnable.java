/*
 * Shows the "分享失败" ("share failed") toast; ShareTextRunnable posts it to the title view so that it
 * runs on the UI thread.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.ui.utils.ToastUtils2;

class ShareTextFailRunnable implements Runnable {
    final ShareTextRunnable shareTextTask;

    ShareTextFailRunnable(ShareTextRunnable task) {
        shareTextTask = task;
    }

    @Override
    public void run() {
        ToastUtils2.showToast("分享失败");
    }
}
