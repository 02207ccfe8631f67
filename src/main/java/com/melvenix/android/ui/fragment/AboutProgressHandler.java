/*
 * Shows and dismisses the about screen's progress dialog from handler messages. What 17 builds a
 * dialog from the message object's text and shows it. What 18 dismisses it and clears the field,
 * so a repeated 18 does nothing.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class AboutProgressHandler
extends Handler {
	
	final AboutFragment aboutFragment;

	AboutProgressHandler(AboutFragment fragment) {
		aboutFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 17:
			// String.valueOf turns a null obj into the text "null" rather than failing.
			String text = String.valueOf(msg.obj);
			this.aboutFragment.mProgressDialog = DialogUtils.createProgressDialog(this.aboutFragment, text);
			this.aboutFragment.mProgressDialog.show();
			break;
		case 18:
			if (this.aboutFragment.mProgressDialog != null) {
				this.aboutFragment.mProgressDialog.dismiss();
				this.aboutFragment.mProgressDialog = null;
			}
			break;
		default:
			break;
		}
	}
}
