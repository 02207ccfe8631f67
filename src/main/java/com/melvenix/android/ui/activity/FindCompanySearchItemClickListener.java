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

    FindCompanySearchItemClickListener(FindCompanySearchActivity findcompanysearchactivity)
    {
        activity = findcompanysearchactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        int j = activity.results.size();
        // Positions at or past results.size(), such as the loading footer, are ignored. No header
        // offset is applied to i.
        if (i >= j)
            return;
        Network2 network2 = activity.results.get(i);
        if (network2 == null)
        {
            return;
        } else
        {
            FindCompanySearchActivity findcompanysearchactivity = activity;
            String s = activity.fromWhere;
            // fromWhere is passed on unchanged to the details screen.
            ActivityNavigator.openCompanyDetails(findcompanysearchactivity, network2, 2, s);
            return;
        }
    }
}
