/*
 * When the file chooser dialog is cancelled, answers whichever WebView file callbacks are pending
 * with null and then clears them.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class FileChooserCancelListener implements DialogInterface.OnCancelListener {
	final NewsWebViewActivity activity;
	
	FileChooserCancelListener(NewsWebViewActivity outer) {
		activity = outer;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
        // Each pending callback gets null once and is then cleared, so this listener never calls
        // the same callback twice.
        if (activity.fileCallback != null) {
        	activity.fileCallback.onReceiveValue(null);
            activity.fileCallback = null;
        }
        if (activity.fileCallbackArray != null) {
        	activity.fileCallbackArray.onReceiveValue(null);
            activity.fileCallbackArray = null;
        }
	}
}
