/*
 * Opens the group members screen, passing the activity's mBundle on to it.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class OpenMembersClickListener implements View.OnClickListener {
   final  GroupDetailsFragmentActivity activity;

    OpenMembersClickListener(final  GroupDetailsFragmentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ActivityNavigator.startActivityWithBundle(
                activity,
                GroupMembersFragmentActivity.class,
                activity.mBundle);
    }
}
