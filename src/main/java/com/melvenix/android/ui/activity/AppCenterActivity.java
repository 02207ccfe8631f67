/*
 * Hosts an AppCenterFragment in the group_timeline container, configured from the intent's show
 * type and app category. onCreate reads BUNDLE_SHOW_TYPE and BUNDLE_APP_CATEGORY before building
 * the fragment. It hides the title bar for show type 2 and sets the category name as the title
 * when one is present.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.melvenix.android.domain.AppCategory;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.AppCenterFragment;
import com.sysadex.enterprise.R;

public class AppCenterActivity extends SwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fag_group_timeline);
		initTitleBar(this);
		readIntent(getIntent());
		titleBar.setVisibility(showType == 2 ? View.GONE : View.VISIBLE);
		if (null != category && !TextUtils.isEmpty(category.categoryName)) {
			titleBar.setTopTitle(category.categoryName);
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		centerFragment = new AppCenterFragment();
		centerFragment.setTypeAndCategory(showType, category);
		ft.replace(R.id.group_timeline, centerFragment);
		// commitAllowingStateLoss lets the transaction go through even after the activity's state
		// has been saved, accepting that it may be lost on restore.
		ft.commitAllowingStateLoss();
	}

	private void readIntent(final Intent intent) {
		if (null == intent) {
			// finish() does not return from onCreate, so with a null intent the fields keep their
			// defaults: showType 0 and category null.
			finish();
		} else {
			showType = intent.getIntExtra("BUNDLE_SHOW_TYPE", 0);
			category = (AppCategory) intent.getSerializableExtra("BUNDLE_APP_CATEGORY");
		}
	}

	@Override
	protected void setupTitleBar() {
		super.setupTitleBar();
		titleBar.setTopTitle("应用中心");
		titleBar.setRightBtnStatus(View.INVISIBLE);
	}

	private int showType;

	private AppCategory category;

	private AppCenterFragment centerFragment = null;
}
