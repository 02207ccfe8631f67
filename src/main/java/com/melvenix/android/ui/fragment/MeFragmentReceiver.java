/*
 * Broadcast receiver for MeFragment. An admin-changed action re-reads the current user's admin
 * flag to show or hide the manager entry, and the external-contact action reloads the unread apply
 * count from UserPrefs.
 */
package com.melvenix.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenix.android.config2.UserPrefs;
import com.dornemex.eas.eclite.model.CurrentUser;

class MeFragmentReceiver extends BroadcastReceiver {
    final MeFragment meFragment;

    MeFragmentReceiver(MeFragment meFragment) {
        super();
        this.meFragment = meFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.melvenix.action.me.admin_changed")) {
            //设置管理员界面可见
            boolean isManager = CurrentUser.get().isAdmin();
            meFragment.setManagerVisible(isManager);
        } else if ("dfine_extcontact_apply_no_change".equals(intent.getAction())) {
            meFragment.setUnreadCount(UserPrefs.getExtFriendApplyNumber());
        }
    }
}
