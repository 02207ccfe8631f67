/*
 * Handles clicks on the inbox entry of an InboxTypesView: each click calls expand(200), then
 * switches to type 0 and notifies the typeListener, if set, unless type 0 is already current.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.DebugLog;

class InboxFolderClickListener implements View.OnClickListener {

    final InboxTypesView inboxView;

    InboxFolderClickListener(InboxTypesView inboxView) {
        this.inboxView = inboxView;
    }

    @Override
    public void onClick(View v) {
        inboxView.expand(200);
        // type 0: inbox
        if (inboxView.currentType == 0) {
            // Picking the type already shown only writes a debug line; no listener is called.
            DebugLog.logWithTag("dialog", "已在收件箱");
        } else {
            inboxView.setType(0);
            if (inboxView.typeListener != null) {
                inboxView.typeListener.onInboxSelected();
            }
        }
    }
}
