/*
 * Handles a tap on the mention popup's icon. It dismisses the popup first, then passes the
 * MessageItem captured at creation to the bar's listener through onSecondaryAction, skipping the
 * call when no listener is set.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.dornemex.eas.eclite.model.MessageItem;

class MentionIconClickListener implements View.OnClickListener {
    final SessionMentionBar owner;
    final MessageItem contact;
    
    MentionIconClickListener(SessionMentionBar notifier, final MessageItem session) {
        owner = notifier;
        contact = session;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
        if (owner.listener != null) {
            owner.listener.onSecondaryAction(contact);
        }
    }
}
