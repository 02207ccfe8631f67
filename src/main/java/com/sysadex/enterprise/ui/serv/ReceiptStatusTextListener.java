package com.sysadex.enterprise.ui.serv;

import com.sysadex.enterprise.api.upload.MultipartRequest;

/**
 * Shows each text result reported by the multipart upload request, unchanged, in the receipt
 * fragment's upload tip view.
 */
class ReceiptStatusTextListener
        implements MultipartRequest.ResultCallback {
    final ServiceReceiptFragment fragment;

    ReceiptStatusTextListener(ServiceReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        fragment.uploadTipView.setText(result);
    }
}
