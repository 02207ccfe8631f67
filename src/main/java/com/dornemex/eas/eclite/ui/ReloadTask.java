/*
 * Runnable that opens the activity's photo chooser with argument 1.
 */
package com.dornemex.eas.eclite.ui;

class ReloadTask implements Runnable {
	final NewsWebViewActivity activity;
	
	ReloadTask(NewsWebViewActivity outer) {
		activity = outer;
	}

	@Override
	public void run() {
		activity.showPhotoChooser(1);
	}
}
