package com.melvenix.android.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a footer tab shows that tab's screen.
 */
class FooterMenuClickListener implements AdapterView.OnItemClickListener {

	final HomeMainFragmentActivity activity;

	FooterMenuClickListener(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectFooterTab(position);
	}
}
