/*
 * Finishes ColleagueNewMembersActivity on click, so a single tap closes that screen.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ColleagueNewMembersActivity colleagueActivity;

    CloseClickListener(ColleagueNewMembersActivity colleagueActivity) {
        this.colleagueActivity = colleagueActivity;
    }

    @Override
    public void onClick(View view) {
        colleagueActivity.finish();
    }
}
