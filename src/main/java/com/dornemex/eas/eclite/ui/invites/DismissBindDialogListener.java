/*
 * Dialog button handler that closes the dialog, then asks the app-center helper to request portal
 * type "2" for the inviting activity.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;

import com.melvenix.android.util.AppCenterHelper;

class DismissBindDialogListener implements DialogInterface.OnClickListener {
    final InvitesColleaguesActivity activity;

    DismissBindDialogListener(InvitesColleaguesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppCenterHelper.requestPortalType(activity, "2");
    }
}
