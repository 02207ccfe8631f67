/*
 * Click listener for the photo preview screen that does nothing when clicked; the stored activity
 * is never read.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

class PhotoPreviewNoOpClickListener implements View.OnClickListener {
    final MobilePhotoPreviewActivity activity;

    PhotoPreviewNoOpClickListener(MobilePhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
