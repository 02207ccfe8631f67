/*
 * Opens the image-pick dialog when the add-photo button on the upload-receipts screen is tapped.
 * The camera or gallery choice is then handled by ImagePickActionListener.
 */
package com.sysadex.enterprise.ui.serv.activity;

import android.view.View;

import com.sysadex.enterprise.ui.widget.dialog.ImagePickDialog;

//上传照片点击监听器
class UploadReceiptsAddClickListener implements View.OnClickListener {
    final UploadReceiptsActivity uploadActivity;

    UploadReceiptsAddClickListener(UploadReceiptsActivity uploadActivity) {
        this.uploadActivity = uploadActivity;
    }

    @Override
    public void onClick(View view) {
        ImagePickDialog dialog = new ImagePickDialog(view.getContext());
        // The listener is given this object so that it can reach uploadActivity.
        dialog.setOnPickListener(new ImagePickActionListener(this));
        dialog.show();
    }
}
