/*
 * Opens the QR code camera preview from InviteWebImportActivity when the attached view is clicked.
 * The launch is delegated to ActivityNavigator.startActivity2, and the listener keeps no state
 * beyond the activity reference.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.google.zxing.preview.QrCodeCameraPreviewActivity;
import com.melvenix.android.util.ActivityNavigator;

/**
 * 扫描二维码监听器
 */
class InviteWebImportScanListener implements View.OnClickListener {
    final InviteWebImportActivity webImportActivity;

    InviteWebImportScanListener(final InviteWebImportActivity webImportActivity) {
        this.webImportActivity = webImportActivity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity2(webImportActivity, QrCodeCameraPreviewActivity.class);
    }
}
