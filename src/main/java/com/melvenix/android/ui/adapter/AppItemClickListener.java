/*
 * Handles a tap on an app row. Apps of type 5 open a person page through AppCenterHelper and all
 * others open the app detail screen; both paths cast the adapter's context to Activity.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AppCenterHelper;
import com.dornemex.eas.eclite.model.AppInfo;

class AppItemClickListener implements View.OnClickListener {

	final AppInfo app;
	final AppListAdapter adapter;

	AppItemClickListener(AppListAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		if (app.getAppType() == 5) {
			 AppCenterHelper.openPersonOrFetch((Activity) adapter.mContext, app.getPid());
			return;
		}
		ActivityNavigator.openAppDetail((Activity) adapter.mContext, app);
	}

}
