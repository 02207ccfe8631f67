/*
 * Click handler for two views of the company search screen, chosen by view id; any other id is
 * ignored.
 */
package com.melvenix.android.ui.activity;

import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.EventReporter;
import com.sysadex.enterprise.R;

/**
 * 点击监听器
 */
class FindCompanySearchClickListener
    implements android.view.View.OnClickListener
{
    final FindCompanySearchActivity activity;

    FindCompanySearchClickListener(FindCompanySearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
    	switch (view.getId()) {
		// The create-company link shown for an empty search reports the click under
		// "band_find_create" with a creation-type label, then opens company creation prefilled
		// with the searched keyword.
		case R.id.find_company_search_tips_null_create:
			EventReporter.reportEvent(activity, "band_find_create");
			EventReporter.reportCompanyCreateType(activity, "\u641c\u7d22\u65e0\u7ed3\u679c");
			ActivityNavigator.openCreateEnterprise(activity, activity.keyword);
			break;
		// The view with id searchBtn closes the search screen rather than searching.
		case R.id.searchBtn:
			activity.finish();
			break;

		default:
			break;
		}
    }
}
