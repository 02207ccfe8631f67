/*
 * Reports the result of a contact-sync request to the phone-number invite screen by dismissing the
 * shared progress dialog and posting a message to the screen's handler.
 */
package com.dornemex.eas.eclite.ui.invites;

import com.melvenix.android.domain.WebLink;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.ProgressDialogHelper;

class ContactSyncListener implements ContactManager.ResultListener {

    final InvitesPhoneNumberActivity activity;

    ContactSyncListener(InvitesPhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final WebLink link) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // The returned link is not read; success only posts what=18 with no payload.
        activity.handler.obtainMessage(18).sendToTarget();
    }

    @Override
    public void onFailure(String message) {
        ProgressDialogHelper.getInstance().dismissDialog();
        // The failure text travels as the message's obj, so the handler can show it.
        activity.handler.obtainMessage(20, message).sendToTarget();
    }
}
