/*
 * AsyncTask that replaces the stored networks with the fragment's current filteredNetworks off the
 * main thread, first deleting all rows and then saving the list.
 */
package com.melvenix.android.ui.fragment;

import android.os.AsyncTask;

class LoadNetworksTask extends AsyncTask<Void, Void, Void> {
	final NetworkAllFragment networkFragment;

	LoadNetworksTask(NetworkAllFragment networkFragment) {
		this.networkFragment = networkFragment;
	}

	@Override
	protected Void doInBackground(Void... voidsArg) {
		networkFragment.networkDao.deleteAll();
		networkFragment.networkDao.saveAll(networkFragment.filteredNetworks);
		return null;
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
