/*
 * Watches touches on a contact-screen view without handling them.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.MotionEvent;
import android.view.View;

class SystemNumberTouchListener implements View.OnTouchListener {

    final InvitesSystemNumberActivity activity;

    SystemNumberTouchListener(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        event.getAction();
        return false;
    }
}
