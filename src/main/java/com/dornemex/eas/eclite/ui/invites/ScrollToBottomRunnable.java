/*
 * Scrolls the invite screen's selected-contacts strip to its right end.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {

    final InvitesSystemNumberActivity activity;

    ScrollToBottomRunnable(InvitesSystemNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectedScrollView.fullScroll(View.FOCUS_RIGHT);
    }

}
