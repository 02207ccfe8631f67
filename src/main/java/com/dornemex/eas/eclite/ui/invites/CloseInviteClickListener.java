/*
 * Click handler that finishes the colleague-invite activity when its view is tapped; nothing else
 * is done first.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

class CloseInviteClickListener implements View.OnClickListener {
    final InvitesColleaguesActivity activity;

    CloseInviteClickListener(InvitesColleaguesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
