/*
 * On click, opens the QR code camera preview screen through ActivityNavigator.startActivity2,
 * using the face-to-face join activity as the starting context.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.google.zxing.preview.QrCodeCameraPreviewActivity;
import com.melvenix.android.util.ActivityNavigator;

class FaceToFaceScanClickListener implements View.OnClickListener {
    final FaceToFaceJoinActivity outerActivity;

    FaceToFaceScanClickListener(FaceToFaceJoinActivity activity) {
        outerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity2(outerActivity,
                QrCodeCameraPreviewActivity.class);
    }
}
