/*
 * Routes the invite button by how the phone-number screen was opened: the department add-people
 * path adds a contact from the typed phone and name, the isFromExtraf path adds a phone contact,
 * and any other case submits the phone invite.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.melvenix.android.util.KeyboardUtils;

class InviteButtonClickListener implements View.OnClickListener {
    final InvitesPhoneNumberActivity phoneActivity;

    InviteButtonClickListener(InvitesPhoneNumberActivity activity) {
        phoneActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (phoneActivity.fromDeptAddPeople) {
            phoneActivity.addContactByPhone(KeyboardUtils.getInputText(phoneActivity.phoneEdit), phoneActivity.nameEdit.getText().toString());
        } else if (phoneActivity.isFromExtraf) {
            phoneActivity.addPhoneContact();
        } else {
            phoneActivity.submitPhoneInvite();
        }
    }
}
