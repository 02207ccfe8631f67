/*
 * Main-thread Handler that updates progress bars for the contacts selection activity.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

class ProgressHandler extends Handler {
	final PersonContactsSelectActivity activity;
	
	ProgressHandler(PersonContactsSelectActivity outer) {
		activity = outer;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message code 21 carries the ProgressBar in obj and the new progress value in arg1;
            // every other code is ignored.
            case 21:
                ProgressBar progressBar = (ProgressBar) msg.obj;
                progressBar.setProgress(msg.arg1);
                break;
            default:
            	break;
        }
    }
}
