/*
 * Shows search results for a search text. A null or empty list shows the empty tip with the
 * trimmed text. Otherwise the tip is hidden and the search adapter receives the items.
 */
package com.dornemex.eas.eclite.ui;

import java.util.List;

class ShowResultRunnable implements Runnable
{
    final PersonContactsSelectActivity activity;
    final List items;
    final String searchText;

    ShowResultRunnable(PersonContactsSelectActivity activity, List list, String s)
    {
        this.activity = activity;
        items = list;
        searchText = s;
    }

    @Override
    public void run()
    {
        if(items == null || items.isEmpty())
        {
            // searchText must be non-null for trim() to succeed.
            activity.searchHelper.showEmptyTip(searchText.trim());
            return;
        } else
        {
            activity.searchHelper.hideEmptyTip();
            activity.searchAdapter.setItems(items);
            return;
        }
    }
}
