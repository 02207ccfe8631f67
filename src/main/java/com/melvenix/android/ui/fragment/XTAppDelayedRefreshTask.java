/*
 * Runnable that updates the app badge for the fragment's currentCompany, read when it runs rather
 * than when it is posted.
 */
package com.melvenix.android.ui.fragment;

class XTAppDelayedRefreshTask implements Runnable {
	final XTApplicationFragment fragment;

	XTAppDelayedRefreshTask(XTApplicationFragment xTApplicationFragment) {
		this.fragment = xTApplicationFragment;
	}

	@Override
	public void run() {
		fragment.updateAppBadge(fragment.currentCompany);
	}
}
