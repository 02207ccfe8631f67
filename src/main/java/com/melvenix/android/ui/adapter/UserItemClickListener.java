/*
 * Opens the profile of the user at a fixed position when a row is tapped. The user is looked up in
 * the adapter's list at click time, so if setUsers has replaced the list, the same index in the
 * new list is opened.
 */
package com.melvenix.android.ui.adapter;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class UserItemClickListener implements View.OnClickListener{
    final UserListAdapter adapter;
    final int position;

    UserItemClickListener(UserListAdapter adapt,int pos) {
        this.adapter = adapt;
        this.position = pos;
    }
    @Override
    public void onClick(View view) {
        ActivityNavigator.openUserProfile(this.adapter.mContext,
                this.adapter.mUsers.get(this.position));

    }
}
