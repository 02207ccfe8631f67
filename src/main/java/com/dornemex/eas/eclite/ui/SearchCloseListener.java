/*
 * Leaves search mode: sets mIndex back to 1, shows the person list, and hides the search views and
 * the keyboard. It also saves keyboardShown under the user's key, so SearchOpenListener can
 * restore it on the next search.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.config.prefs.UserPrefs;

class SearchCloseListener implements android.view.View.OnClickListener
{
    final PersonContactsSelectActivity activity;

    SearchCloseListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.mIndex = 1;
        activity.personListFrame.setVisibility(View.VISIBLE);
        activity.searchBar.setVisibility(View.GONE);
        activity.searchResultList.setVisibility(View.GONE);
        activity.hideKeyboard();
        UserPrefs.getInstance().saveBoolean(PersonContactsSelectActivity.configManager.getUserKey(), "sreach_select_keyboard", activity.keyboardShown);
        activity.lastKeyboardShown = activity.keyboardShown;
        // Clearing the text and results is deferred by 100 ms until after the search views are
        // hidden.
        activity.mHandler.postDelayed(new ResetSearchRunnable(this), 100L);
    }
}
