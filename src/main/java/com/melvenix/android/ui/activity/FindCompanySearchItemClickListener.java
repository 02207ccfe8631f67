/*
 * Opens the details of a tapped company in the search results list.
 */
package com.melvenix.android.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.domain.Network2;
import com.melvenix.android.util.ActivityNavigator;

/**
 * 选项点击
 */
class FindCompanySearchItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final FindCompanySearchActivity activity;

    FindCompanySearchItemClickListener(FindCompanySearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        int j = activity.results.size();
        // Positions at or past results.size(), such as the loading footer, are ignored. No header
        // offset is applied to position.
        if (position >= j)
            return;
        // With 20 results, only positions 0 to 19 reach this line, and they index results
        // directly; a null entry opens nothing.
        Network2 network = activity.results.get(position);
        if (network == null)
        {
            return;
        } else
        {
            FindCompanySearchActivity searchActivity = activity;
            String s = activity.fromWhere;
            // Passes the network, the fixed value 2 and the activity's fromWhere string; what the
            // 2 selects is decided inside ActivityNavigator.
            ActivityNavigator.openCompanyDetails(searchActivity, network, 2, s);
            return;
        }
    }
}
