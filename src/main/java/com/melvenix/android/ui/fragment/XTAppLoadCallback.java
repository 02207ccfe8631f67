/*
 * TaskRunner callback that reloads the app grid from appDao. onRun reads all stored apps and sets
 * loadingFlag. onSuccess copies them into appList, redraws, and clears loadingFlag and
 * pendingRefresh, while onError only clears the flags. An empty list triggers a config request
 * when a last-update time is stored.
 */
package com.melvenix.android.ui.fragment;

import com.melvenix.android.network.TaskRunner;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppCenterHelper;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.List;

class XTAppLoadCallback extends TaskRunner.Callback<Object> {
	List<AppInfo> items;
	final XTApplicationFragment fragment;

	XTAppLoadCallback(XTApplicationFragment xTApplicationFragment) {
		this.fragment = xTApplicationFragment;
	}

	@Override
	public void onSuccess(Object result) {
		// A null read leaves the current appList as it is instead of emptying it.
		if (items != null) {
			fragment.appList.clear();
			fragment.appList.addAll(items);
		}
		fragment.reloadGrid();
		fragment.loadingFlag.set(false);
		fragment.pendingRefresh = false;

		if (fragment.appList == null || fragment.appList.isEmpty()) {
			final String appLastUpdateTime = UserPrefs.getInstance()
					.getAppLastUpdateTime();
			if (!StrUtils.isEmptyOrNullString(appLastUpdateTime)) {
				AppCenterHelper.requestAppConfig(appLastUpdateTime);
			}
		}
	}

	@Override
	public void onError(Object param, AbsException e) {
		fragment.loadingFlag.set(false);
		fragment.pendingRefresh = false;
	}

	@Override
	public void onRun(Object param) throws AbsException {
		fragment.loadingFlag.set(true);
		items = fragment.appDao.getAll();
	}

}
