/*
 * Opens AppCenterActivity for a tapped category row. The list position is mapped to an adapter
 * item, which goes into a bundle with show type 1. The bundle is then handed to
 * ActivityNavigator.startActivityWithBundle.
 */
package com.melvenix.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.android.domain.AppCategory;
import com.melvenix.android.ui.activity.AppCenterActivity;
import com.melvenix.android.util.ActivityNavigator;

class AppCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final AppCategoryFragment appCategoryFragment;

    AppCategoryItemClickListener(AppCategoryFragment appCategoryFragment) {
		this.appCategoryFragment = appCategoryFragment;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count in position but not in the adapter, so they are subtracted; with one
        // header, a tap at position 3 reads adapter item 2.
        AppCategory item = (AppCategory) appCategoryFragment.adapter.getItem(position - appCategoryFragment.listView.getHeaderViewsCount());
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_SHOW_TYPE", 1);
            bundle.putSerializable("BUNDLE_APP_CATEGORY", item);
            ActivityNavigator.startActivityWithBundle(appCategoryFragment.mActivity, AppCenterActivity.class, bundle);
        }
	}
}
