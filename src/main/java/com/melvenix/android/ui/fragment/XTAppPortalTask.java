/*
 * Background task that saves an app to appDao only when it has no default drawable id and its
 * portal type is 1; onPostExecute does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

import com.dornemex.eas.eclite.model.AppInfo;

class XTAppPortalTask extends AsyncTask<Void, Void, Void> {
	final AppInfo appInfo;
	final XTApplicationFragment fragment;

	XTAppPortalTask(XTApplicationFragment xTApplicationFragment, AppInfo appInfo) {
		this.fragment = xTApplicationFragment;
		this.appInfo = appInfo;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (appInfo.getDefaultDrawableId() == null) {
			if (appInfo.getPortalType().intValue() == 1) {
				fragment.appDao.save(appInfo);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

	}
}
