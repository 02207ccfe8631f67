/*
 * Click handler that plays the invite layout's animation and stores a preference that hides the
 * one-key invite entry.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

import com.melvenix.android.config2.UserPrefs;

class ColleagueRefreshClickListener implements View.OnClickListener {

    final XTColleagueFragment colleagueFragment;

    ColleagueRefreshClickListener(XTColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public void onClick(View v) {
        colleagueFragment.playInviteAnimation();

        // The hide flag is saved to user prefs, so it lasts beyond this screen.
        UserPrefs.setOneKeyInviteHide(true);
    }
}
