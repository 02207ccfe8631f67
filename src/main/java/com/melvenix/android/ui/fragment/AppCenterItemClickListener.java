/*
 * Handles a tap on an app row in the app center list and picks the target by the app's type. Type
 * 5 goes to AppCenterHelper.openPersonOrFetch with the app's pid. Any other type goes to
 * ActivityNavigator.openAppDetailWithCategory along with the fragment's current category.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppCenterHelper;
import com.dornemex.eas.eclite.model.AppInfo;

class AppCenterItemClickListener implements AdapterView.OnItemClickListener {
	final AppCenterFragment appCenterFragment;

    AppCenterItemClickListener(AppCenterFragment appCenterFragment) {
		this.appCenterFragment = appCenterFragment;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo item = (AppInfo) appCenterFragment.adapter.getItem(position - appCenterFragment.listView.getHeaderViewsCount());
        if (item != null) {
            if (item.getAppType() == 5) {
                AppCenterHelper.openPersonOrFetch(appCenterFragment.mActivity, item.getPid());
            } else
                ActivityNavigator.openAppDetailWithCategory(appCenterFragment.mActivity, item, appCenterFragment.mCategory);
        }
    }
}
