/*
 * Closes the contact invite screen when clicked.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

class SystemNumberCloseListener implements View.OnClickListener {

    final InvitesSystemNumberActivity activity;

    SystemNumberCloseListener(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
