/*
 * Opens the profile of the member that was tapped. The tap position indexes activity.members
 * directly.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.domain.User;
import com.melvenix.android.util.ActivityNavigator;

/**
 * {@link android.widget.AdapterView.OnItemClickListener} that opens the
 * profile of the clicked member.
 */

class MemberItemClickListener implements AdapterView.OnItemClickListener {
   final GroupMembersFragmentActivity activity;

    MemberItemClickListener(GroupMembersFragmentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // The tap position is used as the list index, so the adapter rows must match the order of
        // members one for one.
        final User user = activity.members.get(position);
        ActivityNavigator.openUserProfile(activity, user);
    }
}
