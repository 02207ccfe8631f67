/*
 * Closes the QR-code invite screen when any button of its dialog is clicked.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;

class QrcodeDialogClickListener implements DialogInterface.OnClickListener {

    final InvitesQrcodeActivity activity;

    QrcodeDialogClickListener(InvitesQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
