/*
 * Confirm-button handler for the share dialog. It reaches the activity through the share click
 * listener and finishes with the result, just as the no-confirmation path does.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class OutSideFriendsShareConfirmListener implements BaseDialog.ButtonClickListener {

    final OutSideFriendsShareClickListener listener;

    OutSideFriendsShareConfirmListener(OutSideFriendsShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick(View v) {
        listener.activity.finishWithResult();
    }
}
