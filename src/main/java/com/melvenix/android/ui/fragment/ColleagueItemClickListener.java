/*
 * Handles taps on the new-colleagues row. It hides the join-company layout and opens the
 * new-members activity.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.ActivityNavigator;

/** 点击事件 */
class ColleagueItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

    final XTColleagueFragment colleagueFragment;

    ColleagueItemClickListener(XTColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The layout is hidden before navigation, so it is already gone when the user comes back.
        colleagueFragment.joinCompanyLayout.setVisibility(View.GONE);
        ActivityNavigator.startActivity2(colleagueFragment.mActivity, ColleagueNewMembersActivity.class);

    }
}
