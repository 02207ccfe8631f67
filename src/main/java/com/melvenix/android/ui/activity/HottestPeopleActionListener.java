/*
 * Relays invite events from an InviteContactAdapter to the recommend activity, which it reaches
 * through the owning HottestPeopleRequestTask. Each event becomes a status code for
 * updateInviteStatus: start gives 1, success gives 2 and failure gives 3. The invitation id passed
 * on success is not forwarded.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.domain.InvitableContact;
import com.melvenix.android.ui.adapter.InviteContactAdapter;

/**
 * 热门人监听器
 */
class HottestPeopleActionListener implements InviteContactAdapter.InviteListener {
    final HottestPeopleRequestTask requestTask;

    HottestPeopleActionListener(final HottestPeopleRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void onInviteSuccess(InvitableContact contact, String invitationId) {
        requestTask.recommendActivity.updateInviteStatus(contact, 2);
    }

    @Override
    public void onAddStart(InvitableContact phoneNumber) {
        requestTask.recommendActivity.updateInviteStatus(phoneNumber, 1);
    }

    @Override
    public void onAddFailed(InvitableContact people) {
        requestTask.recommendActivity.updateInviteStatus(people, 3);
    }
}
