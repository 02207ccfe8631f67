/*
 * Opens the phone-number invite screen, passing a null second argument, the activity's group id
 * and its isFromChatting flag.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;

class OutSideFriendsInviteClickListener implements View.OnClickListener {

    final OutSideFriendsActivity activity;

    OutSideFriendsInviteClickListener(OutSideFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InvitesPhoneNumberActivity.startInvite(activity, null, activity.groupId, activity.isFromChatting);
    }
}
