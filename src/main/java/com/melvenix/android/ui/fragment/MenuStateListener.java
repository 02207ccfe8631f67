package com.melvenix.android.ui.fragment;

import com.melvenix.android.ui.view.DoubleTapGestureDetector;
import com.sysadex.enterprise.R;

/**
 * A double tap on the service tab selects it again, which refreshes the shown service screen. A
 * single tap is left to the footer grid's item click.
 */
class MenuStateListener implements DoubleTapGestureDetector.TapListener {

	final HomeMainFragmentActivity activity;

	MenuStateListener(HomeMainFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleTap() {
	}

	@Override
	public void onDoubleTap() {
		activity.selectFooterTab(activity.footerMenuAdapter.indexOfItemStr(R.string.footer_menu_app));
	}
}
