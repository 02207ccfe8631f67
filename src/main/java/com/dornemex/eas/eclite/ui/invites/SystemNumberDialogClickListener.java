/*
 * Closes the contact invite screen when any dialog button is clicked.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;

class SystemNumberDialogClickListener implements DialogInterface.OnClickListener {

    final InvitesSystemNumberActivity activity;

    SystemNumberDialogClickListener(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
