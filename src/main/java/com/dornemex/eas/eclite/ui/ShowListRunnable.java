/*
 * Runnable for PersonContactsSelectActivity that changes only view visibility when run. It loads
 * no data and notifies no adapter.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.sysadex.enterprise.R;

class ShowListRunnable implements Runnable
{
    final PersonContactsSelectActivity activity;

    ShowListRunnable(PersonContactsSelectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // Reveals the person list and the search button.
        activity.findViewById(R.id.person_select_list_view).setVisibility(View.VISIBLE);
        activity.searchButton.setVisibility(View.VISIBLE);
    }
}
