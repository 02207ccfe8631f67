/*
 * Switches the activity into search mode by setting mIndex to 2, then applies the saved keyboard
 * preference.
 */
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
        // The person list is swapped for the search bar and results.
        activity.personListFrame.setVisibility(View.GONE);
        activity.searchBar.setVisibility(View.VISIBLE);
        activity.searchResultList.setVisibility(View.VISIBLE);
        activity.mIndex = 2;
        // The preference defaults to true when nothing is saved. Only a saved false forces
        // keyboardShown and lastKeyboardShown to false, and true leaves both as they were.
        boolean flag = UserPrefs.getInstance().getBooleanOrDefault(PersonContactsSelectActivity.configManager.getUserKey(), "sreach_select_keyboard", true);
        if(!flag)
        {
            activity.keyboardShown = false;
            activity.lastKeyboardShown = false;
        }
    }
}
