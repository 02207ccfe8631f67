/*
 * Opens the user info screen for the tapped member of the new-members list.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.ActivityNavigator;

class NewMemberItemClickListener implements AdapterView.OnItemClickListener {
    final ColleagueNewMembersActivity colleagueActivity;

    NewMemberItemClickListener(ColleagueNewMembersActivity colleagueActivity) {
        this.colleagueActivity = colleagueActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include header rows while memberList does not, so the header count is
        // subtracted; with one header, position 1 opens memberList item 0.
        ActivityNavigator.openUserInfo(colleagueActivity,
                colleagueActivity.memberList.get(position - colleagueActivity.memberListView.getHeaderViewsCount()));
    }
}
