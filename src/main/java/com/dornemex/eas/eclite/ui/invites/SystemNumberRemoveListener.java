/*
 * Removes one selected contact when its chip is clicked, then syncs the list's checks and the
 * invite button.
 */
package com.dornemex.eas.eclite.ui.invites;

import android.view.View;

import com.dornemex.eas.eclite.model.InvitedContact;

class SystemNumberRemoveListener implements View.OnClickListener {

    final InvitesSystemNumberActivity activity;
    final InvitedContact contact;

    SystemNumberRemoveListener(InvitesSystemNumberActivity activity, InvitedContact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // The contact is deselected before the checks are re-marked, so its row shows as
        // unchecked.
        activity.deselectContact(contact);
        activity.selectedContainer.removeView(v);
        activity.markChecked(activity.contactList, activity.selectedContacts);
        activity.notifyDataSetChanged();
        activity.updateInviteButton();
    }

}
