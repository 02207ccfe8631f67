/*
 * Maps adapter invite events to status codes on the contact: 1 when adding starts, 2 on success
 * and 3 on failure.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.ui.adapter.InviteContactAdapter;
import com.dornemex.eas.eclite.model.Person;

class InviteSelectionListener implements InviteContactAdapter.InviteListener {
    final InviteLocalContactFragment outerFragment;

    InviteSelectionListener(InviteLocalContactFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onInviteSuccess(InvitableContact contact, String userId) {
        outerFragment.setInviteStatus(contact, 2);

        // Each success appends one Person to selectedPeople, carrying the returned user id, the
        // name, the fixed number and status 1; the confirm button is refreshed afterwards.
        Person person = new Person(); //指定相对应的结构人员
        person.wbUserId = userId;
        person.name = contact.getName();
        person.defaultPhone = contact.getNumberFixed();
        person.status = 1;
        outerFragment.selectedPeople.add(person);
        outerFragment.refreshConfirmButton();
    }

    @Override
    public void onAddStart(InvitableContact contact) {
        outerFragment.setInviteStatus(contact, 1);
    }

    @Override
    public void onAddFailed(InvitableContact contact) {
        outerFragment.setInviteStatus(contact, 3);
    }
}
