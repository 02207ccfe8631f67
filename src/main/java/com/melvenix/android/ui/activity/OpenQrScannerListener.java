/*
 * Click handler for QrCodeBusinessActivity that starts QrCodeCameraPreviewActivity with an
 * explicit Intent. It uses startActivity, so no result comes back through onActivityResult.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.google.zxing.preview.QrCodeCameraPreviewActivity;

class OpenQrScannerListener implements View.OnClickListener {
    final QrCodeBusinessActivity activity;

    OpenQrScannerListener(QrCodeBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, QrCodeCameraPreviewActivity.class));
    }
}
