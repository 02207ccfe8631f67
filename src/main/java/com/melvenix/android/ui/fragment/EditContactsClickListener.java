/*
 * Toggles contact editing on SetProfileActivity from the title bar's right button. A click outside
 * edit mode changes the button text and turns edit mode on at once. A click inside edit mode
 * collects the edited contacts and sends them to the server, and ContactsSaveCallback leaves edit
 * mode once the save succeeds.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.dornemex.eas.eclite.openaccess.EmptyOpenAccessResponse;
import com.dornemex.eas.eclite.openaccess.SaveContactsRequest;
import com.dornemex.eas.eclite.model.ContactInfo;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;

import java.util.List;

class EditContactsClickListener implements View.OnClickListener {

    final SetProfileActivity activity;

    EditContactsClickListener(SetProfileActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (!this.activity.editing) {
            this.activity.getTitleBar().setRightBtnText("完成");
            this.activity.setContactEditMode(!this.activity.editing);
            this.activity.editing = !this.activity.editing;
        } else {
            // Ask SERVER to update contacts.
            List<ContactInfo> contacts = this.activity.collectContactItems();
            // A null result together with contactInvalid only resets the flag, so the activity
            // stays in edit mode and nothing is sent.
            if (contacts == null && this.activity.contactInvalid) {
                this.activity.contactInvalid = false;
            } else {
                SaveContactsRequest saveRequest = new SaveContactsRequest();
                saveRequest.token = HttpRemoter.openToken;
                saveRequest.contacts = contacts;

                // A null or empty list also keeps edit mode on without sending a request.
                if (saveRequest.contacts == null || saveRequest.contacts.isEmpty()) {
                    // No contact to update;
                    return;
                }
                RequestHelper.execute4(this.activity, saveRequest, new EmptyOpenAccessResponse(),
                        new ContactsSaveCallback(this, contacts));
            }
        }
    }
}
