package com.melvenix.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.melvenix.android.config2.UserPrefs;

/**
 * Reloads the colleague list when the recent contacts changed, and shows the number of pending
 * partner applications when it changed.
 */
class ColleagueContactsReceiver extends BroadcastReceiver {
	final XTColleagueFragment fragment;

	ColleagueContactsReceiver(XTColleagueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (PushConstants.recentContactsAction.equals(action)) {
			fragment.loadContacts();
		} else if (PushConstants.extcontactApplyNoChangeAction.equals(action)) {
			// The count is read from the stored preferences, not from the intent.
			fragment.updateApplyCount(UserPrefs.getExtFriendApplyNumber());
		}
	}
}
