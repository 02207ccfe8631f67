/*
 * Handles a tap on the no-result button, branching on the owner's current searchType.
 * Invite-contact sends an invitation to the trimmed input and clears it. Address-book and session
 * open the colleague-invite screen with that type and hide the empty view. External-friend starts
 * InvitesPhoneNumberActivity with the untrimmed input, groupId and allowInvite, then clears the
 * input. Any other type does nothing.
 */
package com.melvenix.android.ui.view;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.ui.invites.InvitesPhoneNumberActivity;

// 点击 空搜索界面的“邀请” 按钮。
class InviteSearchClickListener implements View.OnClickListener {
    final InviteSearchBar owner;
    
    InviteSearchClickListener(InviteSearchBar searchControl) {
        owner = searchControl;
    }
    
    @Override
    public void onClick(View v) {
        if (owner.searchType.equals(InviteSearchBar.SEARCH_TYPE_INVITE_CONTACT)) {
            if (owner.searchInput != null) {
                // 邀请
                owner.inviteByPhone(owner.searchInput.getText().toString().trim());
                // The input is cleared as soon as the request is started; InviteCallback clears it
                // again on success.
                owner.searchInput.setText("");
            }
        } else if (owner.searchType.equals(InviteSearchBar.SEARCH_TYPE_ADDRESS_BOOK) || owner.searchType.equals(InviteSearchBar.SEARCH_TYPE_SESSION)) {
            ActivityNavigator.inviteColleague(owner.mActivity, owner.searchType);
            // 邀请同事
            owner.hideEmptyView();
        } else if (owner.searchType.equals(InviteSearchBar.SEARCH_TYPE_EXTERNAL_FRIEND)) {
            if (owner.searchInput != null) {
                // 邀请
            	InvitesPhoneNumberActivity.startInvite(
                        owner.mActivity,
                        owner.searchInput.getText().toString(),
                        owner.groupId,
                        owner.allowInvite);
                owner.searchInput.setText("");
            }
        }
    }
}
