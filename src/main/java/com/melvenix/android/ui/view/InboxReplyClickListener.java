/*
 * Handles clicks on the reply entry of an InboxTypesView: each click calls expand(200), then
 * switches to type 2 and calls onCommentSelected on the typeListener, if set, unless type 2 is
 * already current.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.DebugLog;

class InboxReplyClickListener implements View.OnClickListener {

    final InboxTypesView inboxView;

    InboxReplyClickListener(InboxTypesView inboxView) {
        this.inboxView = inboxView;
    }

    @Override
    public void onClick(View v) {
        inboxView.expand(200);
        // type 2: replies
        if (inboxView.currentType == 2) {
            // Picking the type already shown only writes a debug line; no listener is called.
            DebugLog.logWithTag("dialog", "已在回复");
        } else {
            inboxView.setType(2);
            if (inboxView.typeListener != null) {
                inboxView.typeListener.onCommentSelected();
            }
        }
    }
}
