/*
 * Handler that dismisses its LoadingPopupWindow on any message, whatever the message holds.
 */
package com.dornemex.eas.eclite.ui.widget;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {


	final LoadingPopupWindow owner;

	DismissHandler(LoadingPopupWindow owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.dismiss();
	}
}
