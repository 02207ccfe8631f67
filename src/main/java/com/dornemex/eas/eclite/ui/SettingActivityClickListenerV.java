/*
 * Click handler that forwards to updatePushStatus on the settings activity, keeping only that
 * activity reference.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SettingActivityClickListenerV implements View.OnClickListener {
	final ChatSettingActivity activity;
	
	SettingActivityClickListenerV(ChatSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.updatePushStatus();
	}

}
