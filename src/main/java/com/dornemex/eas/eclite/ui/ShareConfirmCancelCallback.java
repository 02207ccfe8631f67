/*
 * Dialog button listener that reaches the collection activity through the ShareConfirmListener
 * that created it. It calls returnResult, the same step taken when no confirmation is needed.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class ShareConfirmCancelCallback implements BaseDialog.ButtonClickListener {
    final ShareConfirmListener shareConfirmListener;

    ShareConfirmCancelCallback(ShareConfirmListener listener) {
        shareConfirmListener = listener;
    }

    @Override
    public void onButtonClick(View view) {
        shareConfirmListener.collectionActivity.returnResult();
    }
}
