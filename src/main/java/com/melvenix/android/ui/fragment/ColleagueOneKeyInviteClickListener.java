/*
 * Click handler for the one-key invite button; it opens the colleague invite flow with the
 * "one-key add colleagues" source label.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class ColleagueOneKeyInviteClickListener implements View.OnClickListener {

    final XTColleagueFragment colleagueFragment;

    ColleagueOneKeyInviteClickListener(XTColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public void onClick(View v) {
        // The text passed in names where the invite was started from.
        ActivityNavigator.inviteColleague(colleagueFragment.mActivity, "一键加同事");
    }
}
