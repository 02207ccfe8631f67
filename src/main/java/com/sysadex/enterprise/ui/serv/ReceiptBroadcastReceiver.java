/*
 * Routes two broadcasts to the receipt fragment: an upload action hands it the picture list from
 * the pics extra and starts the upload, and an update action reloads its data.
 */
package com.sysadex.enterprise.ui.serv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReceiptBroadcastReceiver extends BroadcastReceiver {
    final ServiceReceiptFragment fragment;

    ReceiptBroadcastReceiver(ServiceReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.sysadex.enterprise.uploadreceipts")) {
            // The list is kept on the fragment's images field as well as passed to uploadImages.
            fragment.images = intent.getStringArrayListExtra("pics");
            fragment.uploadImages(fragment.images);
        }
        // The two checks are independent, so an intent matching neither action is ignored.
        if (action.equals("com.sysadex.enterprise.receipt.update")) {
            fragment.initData();
        }
    }
}
