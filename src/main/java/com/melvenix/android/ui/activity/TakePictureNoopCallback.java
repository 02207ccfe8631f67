package com.melvenix.android.ui.activity;

import com.dornemex.eas.eclite.ui.progress.TaskCallback;

/**
 * Saving the managers runs in the background; its answer changes nothing on screen.
 */
class TakePictureNoopCallback extends TaskCallback {
    final MobileSignTakePictureActivity activity;

    TakePictureNoopCallback(MobileSignTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
    }
}
