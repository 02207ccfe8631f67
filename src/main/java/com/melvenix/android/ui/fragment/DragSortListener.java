package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.view.DragGridView;

/**
 * While a footer tab is dragged, moves it to each position it passes.
 */
class DragSortListener implements DragGridView.OnChangingListener {

	final HomeMainFragmentActivity activity;

	DragSortListener(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChange(int from, int to) {
		activity.footerMenuAdapter.moveItem(from, to);
	}
}
