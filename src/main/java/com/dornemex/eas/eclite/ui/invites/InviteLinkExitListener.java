/*
 * Dialog button handler that finishes the link-invite activity when pressed; the dialog itself is
 * not dismissed here.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.content.DialogInterface;

class InviteLinkExitListener implements DialogInterface.OnClickListener {
    final InvitesLinkActivity activity;

    InviteLinkExitListener(InvitesLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
