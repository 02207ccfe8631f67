/*
 * Posted 100 ms after search is closed by SearchCloseListener. It refreshes the main list, clears
 * the search text and empties the search results.
 */
package com.dornemex.eas.eclite.ui;

import java.util.ArrayList;

class ResetSearchRunnable implements Runnable
{
    final SearchCloseListener owner;

    ResetSearchRunnable(SearchCloseListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.contactAdapter.notifyDataSetChanged();
        owner.activity.searchInput.setText("");
        owner.activity.searchAdapter.setItems(new ArrayList());
    }
}
