/*
 * Handles the outcome of a phone invitation started by InviteSearchBar.inviteByPhone. On success
 * it reports the send event, shows a success toast and clears the search input. On failure it
 * toasts the error message. Both paths do nothing once the owner's activity is finishing.
 */
package com.melvenix.android.ui.view;

import com.melvenix.android.domain.WebLink;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ContactManager;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.ToastUtils;

// callback after invitation sent
class InviteCallback implements ContactManager.ResultListener {
    
    final InviteSearchBar owner;

    InviteCallback(InviteSearchBar searchControl) {
        owner = searchControl;
    }
    
    @Override
    public void onResult(WebLink link) {
        if (!AppUtils.isActivityFinishing(owner.mActivity)) {
        	EventReporter.reportInviteSend(owner.mActivity, "手机号");
            ToastUtils.showToast(owner.mActivity, "邀请成功");
            // searchInput may be null, so the clear is guarded.
            if (owner.searchInput != null) {
                owner.searchInput.setText("");
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        if (!AppUtils.isActivityFinishing(owner.mActivity)) {
            ToastUtils.showToast(owner.mActivity, errorMessage);
        }
    }
}
