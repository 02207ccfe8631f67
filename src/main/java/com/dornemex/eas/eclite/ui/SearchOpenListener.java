package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.config.prefs.UserPrefs;

class SearchOpenListener implements android.view.View.OnClickListener
{
    final PersonContactsSelectActivity activity;

    SearchOpenListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // 8 is View.GONE and 0 is View.VISIBLE. The person list is swapped for the search bar and
        // results.
        activity.personListFrame.setVisibility(8);
        activity.searchBar.setVisibility(0);
        activity.searchResultList.setVisibility(0);
        // mIndex 2 marks search mode. SearchCloseListener sets it back to 1.
        activity.mIndex = 2;
        boolean flag = UserPrefs.getInstance().getBooleanOrDefault(PersonContactsSelectActivity.configManager.getUserKey(), "sreach_select_keyboard", true);
        // A stored false, saved when search was last closed, resets both keyboard flags. The
        // default is true when nothing is stored.
        if(!flag)
        {
            activity.keyboardShown = false;
            activity.lastKeyboardShown = false;
        }
    }
}
