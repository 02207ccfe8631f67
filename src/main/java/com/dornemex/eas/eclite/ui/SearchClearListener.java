/*
 * Handles the search bar's clear button: it empties the text and the results, then records the
 * current keyboard state as the last one seen.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import java.util.ArrayList;

class SearchClearListener implements android.view.View.OnClickListener
{
    final PersonContactsSelectActivity activity;

    SearchClearListener(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.searchInput.setText("");
        activity.searchAdapter.setItems(new ArrayList());
        activity.lastKeyboardShown = activity.keyboardShown;
    }
}
