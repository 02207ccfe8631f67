/*
 * When the sign dialog closes, cancels the request whose id is in the activity's shareRequestId.
 * The cancel goes through the primary network engine, with true as cancelRequest's second
 * argument.
 */
package com.melvenix.android.ui.activity;

import android.content.DialogInterface;

import com.melvenix.android.network.NetworkHub;

class SignDialogDismissListener implements DialogInterface.OnDismissListener {
    final MobileCheckInActivity activity;

    SignDialogDismissListener(MobileCheckInActivity mobileCheckInActivity) {
        this.activity = mobileCheckInActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        NetworkHub.getInstance().getPrimaryEngine().cancelRequest(this.activity.shareRequestId, true);
    }
}
