/*
 * Calls hide(true) on the SearchLayoutController reached through ShowMentionRunnable and
 * UnreadCountCallback.
 */
package com.melvenix.android.ui.view;

class HideMentionRunnable implements Runnable {
    final ShowMentionRunnable owner;
    
    HideMentionRunnable(ShowMentionRunnable showMentionRunnable) {
        this.owner = showMentionRunnable;
    }

    @Override
    public void run() {
        owner.owner.owner.hide(true);
    }
}
