/*
 * Click handler that opens the colleague invite flow from the contact-recommendation entry and
 * passes that entry's source label.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;

class ColleagueRecommendClickListener implements View.OnClickListener {

    final XTColleagueFragment colleagueFragment;

    ColleagueRecommendClickListener(XTColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.inviteColleague(colleagueFragment.mActivity, "通讯录推荐");
    }
}
