/*
 * Handles a tap on the mention popup's item view. It dismisses the popup, then reports the
 * MessageItem captured when the popup was built through the bar's listener's onPrimaryAction;
 * nothing is reported while listener is null.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.dornemex.eas.eclite.model.MessageItem;

class MentionTitleClickListener implements View.OnClickListener {
    final MessageItem contact;
    final SessionMentionBar owner;

    MentionTitleClickListener(SessionMentionBar notifier, final MessageItem session) {
        owner = notifier;
        this.contact = session;
    }

    @Override
    public void onClick(View v) {
        owner.dismissPopup();
        if (owner.listener != null) {
            owner.listener.onPrimaryAction(contact);
        }
    }
}
