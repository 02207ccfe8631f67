/*
 * Searches the contacts for a piece of text and reports the result to the invite screen's handler.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.os.Message;

class SystemNumberAddRunnable implements Runnable {

    final InvitesSystemNumberActivity activity;
    final String inputText;

    SystemNumberAddRunnable(InvitesSystemNumberActivity activity, String inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void run() {
        // Taken from the message pool; what is set to 1 on success and 0 on any exception.
        Message m = Message.obtain();
        try {
            activity.searchContacts(activity, inputText);
            m.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            m.what = 0;
        } finally {
            // The finally block makes sure a message is sent either way, so the handler hides the
            // loading view.
            activity.handler.sendMessage(m);
        }
    }

}
