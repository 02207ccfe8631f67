/*
 * Calls show(true) on the SearchLayoutController reached through UnreadCountCallback, then posts
 * HideMentionRunnable on the same handler to hide the mention 3100 ms later.
 */
package com.melvenix.android.ui.view;

class ShowMentionRunnable implements Runnable {
    final UnreadCountCallback owner;
    
    ShowMentionRunnable(UnreadCountCallback unreadCountCallback) {
        owner = unreadCountCallback;
    }

    @Override
    public void run() {
        owner.owner.show(true);
        // hide the mention after some time.
        owner.owner.mHandler.postDelayed(new HideMentionRunnable(this), 3100);
    }
}
