/*
 * Sends invites to the contacts currently selected on the invite screen.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

class SystemNumberConfirmListener implements View.OnClickListener {

    final InvitesSystemNumberActivity activity;

    SystemNumberConfirmListener(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendInvites(activity.selectedContacts);
    }

}
