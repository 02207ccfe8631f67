/*
 * Dialog button handler that finishes InvitesPhoneNumberActivity whichever button was pressed,
 * closing the screen once the dialog is answered.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final InvitesPhoneNumberActivity phoneActivity;

    FinishDialogClickListener(InvitesPhoneNumberActivity activity) {
        phoneActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        phoneActivity.finish();
    }
}
