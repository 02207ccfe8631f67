/*
 * Scrolls the discussion message list to the bottom, passing true, each time it is run.
 */
package com.melvenix.android.ui.fragment;

class DelayedRefreshRunnable implements Runnable {

    final DiscussTaskFragment fragment;

    DelayedRefreshRunnable(final  DiscussTaskFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.messageList.scrollToBottom(true);
    }
}
