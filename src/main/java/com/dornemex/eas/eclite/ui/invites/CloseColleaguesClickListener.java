/*
 * Click handler that closes the colleague-invite activity by finishing it, with no result set and
 * no other cleanup.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

class CloseColleaguesClickListener implements View.OnClickListener {
    final InvitesColleaguesActivity activity;

    CloseColleaguesClickListener(InvitesColleaguesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
