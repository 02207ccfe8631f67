/*
 * Clear button handler for the company search box: a click sets the search field to an empty
 * string and does nothing else, so it neither starts nor cancels a search.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

/**
 * 清除点击事件
 */
class FindCompanySearchClearListener
    implements android.view.View.OnClickListener
{
    final FindCompanySearchActivity activity;

    FindCompanySearchClearListener(FindCompanySearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.searchEdit.setText("");
    }
}
