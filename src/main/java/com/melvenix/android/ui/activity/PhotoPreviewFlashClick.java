/*
 * Cycles the flash mode on each click. The counter is incremented and taken modulo 3 to pick an
 * entry from flashModes. Example: if the counter starts at 0, successive clicks select indexes 1,
 * 2, 0, 1.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class PhotoPreviewFlashClick implements View.OnClickListener {
    final MobilePhotoPreviewActivity activity;

    PhotoPreviewFlashClick(MobilePhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.flashModeIndex++;
        this.activity.changeFlashMode(this.activity.flashModes[(this.activity.flashModeIndex % 3)]);
    }
}
