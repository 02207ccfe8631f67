package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.view.DragGridView;

/**
 * Once a dragged footer tab is dropped, shows all tabs again and saves their order.
 */
class DragDataChangeListener implements DragGridView.OnChangedListener {

	final HomeMainFragmentActivity activity;

	DragDataChangeListener(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(int startPosition, int endPosition) {
		activity.footerMenuAdapter.setHiddenIndex(-1);
		activity.footerMenuAdapter.syncSortList();
	}
}
