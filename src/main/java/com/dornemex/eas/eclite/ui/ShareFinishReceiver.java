/*
 * Finishes the activity when a light_app_share or light_app_share_cancel broadcast arrives, so the
 * screen closes both after sharing and after cancelling.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShareFinishReceiver extends BroadcastReceiver {
	final NewsWebViewActivity activity;
	
	ShareFinishReceiver(NewsWebViewActivity outer) {
		activity = outer;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent with a null action throws NullPointerException here.
		if (intent.getAction().equals("light_app_share")
				|| intent.getAction().equals("light_app_share_cancel")) {
			// The check keeps finish from running again on an activity that is already finishing.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
