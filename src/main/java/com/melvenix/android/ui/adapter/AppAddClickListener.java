/*
 * Handles a tap on an app row's button. If the app's id is in the adapter's installedAppIds, it
 * launches or opens the app. Otherwise it marks the app deleted and passes it to the adapter's
 * deleteApp; apps of type 5 first go through a person screen. It then reports whether the tap came
 * from search or from the plain list.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.util.AppCenterHelper;
import com.melvenix.android.util.EventReporter;
import com.melvenix.android.util.StringUtils;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.ui.utils.PackageChecker;

class AppAddClickListener implements View.OnClickListener {

	final AppListAdapter adapter;
	final AppInfo app;
	final String appId;

	AppAddClickListener(AppListAdapter adapter, AppInfo app, String appId) {
		this.adapter = adapter;
		this.app = app;
		this.appId = appId;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens without an app or with an empty id; appId is the string form of the app
		// id built in getView.
		if (app == null || StringUtils.isNotEmpty(appId) == false)
			return;
		if (adapter.installedAppIds != null && adapter.installedAppIds.contains(appId)) {
			// The package is launched directly only when it is named and present on the device;
			// otherwise AppCenterHelper opens the app.
			if (StringUtils.isNotEmpty(app.getPackageName()) && PackageChecker.getInstance(adapter.mContext).isAppInstalled(app.getPackageName())) {
				PackageChecker.getInstance(adapter.mContext).launchApp(app.getPackageName(), app.getAppType());
				return;
			}
			AppCenterHelper.openApp((Activity) adapter.mContext, app);
			return;
		}
		if (app.getAppType() == 5) {
			AppCenterHelper.openPersonWithCallback((Activity) adapter.mContext, app.getPid(), 2, new AppAddResultCallback(this));
		} else {
			app.setDeleted(true);
			adapter.deleteApp(app);
		}
		if (adapter.fromSearch) {
			EventReporter.reportEvent(adapter.mContext, "app_addby_search");
		} else {
			EventReporter.reportEvent(adapter.mContext, "app_addby_list");
		}
	}
}
