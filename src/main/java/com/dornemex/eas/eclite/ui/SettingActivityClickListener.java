/*
 * Click handler that forwards to updateCollectStatus on the settings activity, keeping only that
 * activity reference.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SettingActivityClickListener implements View.OnClickListener {
	final ChatSettingActivity activity;
	
	SettingActivityClickListener(ChatSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.updateCollectStatus();
	}

}
