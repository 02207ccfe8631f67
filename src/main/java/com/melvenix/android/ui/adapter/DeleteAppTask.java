/*
 * Runs part of AppListAdapter's add path off the UI thread: doInBackground saves the app record
 * through the adapter's appDao, then onPostExecute, back on the UI thread, calls syncAppDeletion
 * to send the server request.
 */
package com.melvenix.android.ui.adapter;

import android.os.AsyncTask;

import com.dornemex.eas.eclite.model.AppInfo;

class DeleteAppTask extends AsyncTask<Void, Void, Void> {

	final AppListAdapter adapter;
	final AppInfo app;

	DeleteAppTask(AppListAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	protected Void deleteInBackground(Void... nothing) {
		adapter.appDao.save(app);
		return null;
	}

	protected void onDeleteFinished(Void nothing) {
		adapter.syncAppDeletion(app);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return deleteInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onDeleteFinished(result);
	}
}
