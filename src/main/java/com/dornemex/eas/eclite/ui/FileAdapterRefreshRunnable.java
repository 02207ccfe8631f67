/*
 * Redraws the file list by telling the file-select handler's activity adapter that its data
 * changed.
 */
package com.dornemex.eas.eclite.ui;

class FileAdapterRefreshRunnable implements Runnable {
	final FileSelectHandler listener;

	FileAdapterRefreshRunnable(FileSelectHandler listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.fileAdapter.notifyDataSetChanged();
	}
}
