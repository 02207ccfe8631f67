/*
 * Task callback that asks the preview activity to load its sharers when a load finishes. This
 * happens only for mode 0; with any other mode the result has no effect.
 */
package com.dornemex.eas.eclite.ui;

import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;

class FilePreviewLoadCallback extends TaskCallback {
    final FilePreviewActivity activity;
    final int mode;

    FilePreviewLoadCallback(FilePreviewActivity filePreviewActivity, int i) {
        this.activity = filePreviewActivity;
        this.mode = i;
    }

    public void onResult(ApiResponse response) {
        if (this.mode == 0) {
            this.activity.loadSharers();
        }
    }

    @Override
    public void onResult(Object result) {
        // The untyped result is cast to ApiResponse, and its content is not inspected.
        onResult((ApiResponse) result);
    }
}
