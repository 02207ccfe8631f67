/*
 * Each click rotates the working bitmap of PhotoFilterActivity by -90 degrees and lowers
 * rotateDegree by 90; for example, two clicks from 0 give -180.
 */
package com.melvenix.android.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.melvenix.android.image.ImageCompressor;

class RotateLeftListener implements View.OnClickListener {
    final PhotoFilterActivity activity;

    RotateLeftListener(PhotoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = ImageCompressor.rotateBitmap(-90, Bitmap.createBitmap(activity.mBitmap));
        activity.rotateDegree = activity.rotateDegree - 90;
        activity.picFilterView.setImageBitmap(bitmap);
        // The old mBitmap is recycled only after the view has been given the new bitmap.
        activity.mBitmap.recycle();
        activity.mBitmap = bitmap;
    }
}
