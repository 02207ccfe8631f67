/*
 * Confirm handler for an upload dialog: it dismisses the dialog, then passes the fragment's images
 * field to uploadImages.
 */
package com.sysadex.enterprise.ui.serv;

import com.ui.dialog.listener.ConfirmListener;
import com.ui.dialog.widget.ConfirmDialog;

class ImageUploadConfirmListener implements ConfirmListener {
    final ServiceReceiptFragment fragment;
    final ConfirmDialog dialog;

    ImageUploadConfirmListener(ServiceReceiptFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        this.dialog.dismiss();
        // images is read when the user confirms, not when this listener was built.
        this.fragment.uploadImages(this.fragment.images);
    }
}
