/*
 * Handles clicks on the mention entry of an InboxTypesView: each click calls expand(200), then
 * switches to type 1 and calls onMentionSelected on the typeListener, if set, unless type 1 is
 * already current.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.DebugLog;

class InboxMentionClickListener implements View.OnClickListener {

    final InboxTypesView inboxView;

    InboxMentionClickListener(InboxTypesView inboxView) {
        this.inboxView = inboxView;
    }

    @Override
    public void onClick(View v) {
        inboxView.expand(200);
        // type 1: mentions
        if (inboxView.currentType == 1) {
            // Picking the type already shown only writes a debug line; no listener is called.
            DebugLog.logWithTag("dialog", "已在提及");
        } else {
            inboxView.setType(1);
            if (inboxView.typeListener != null) {
                inboxView.typeListener.onMentionSelected();
            }
        }
    }
}
