/*
 * Broadcast receiver that reloads the app grid of an XTApplicationFragment on the app-update
 * action, unless a load is running or no refresh was requested.
 */
package com.melvenix.android.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppUpdateReceiver extends BroadcastReceiver {
	final XTApplicationFragment fragment;

	AppUpdateReceiver(XTApplicationFragment xTApplicationFragment) {
		this.fragment = xTApplicationFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String intentAction = intent.getAction();
		if (intentAction.equals("dfine_app_update_notify")) {
			if (!fragment.loadingFlag.get() && XTApplicationFragment.needRefreshOnResume) {
				// The static flag is cleared first, so repeated broadcasts do nothing until
				// something sets it again.
				XTApplicationFragment.needRefreshOnResume = false;

				// 编辑中时延后刷新
				if (fragment.gridView.isEditMode()) {
					fragment.pendingRefresh = true;
				} else {
					fragment.fetchAppList();
				}
			}
		}
	}
}
