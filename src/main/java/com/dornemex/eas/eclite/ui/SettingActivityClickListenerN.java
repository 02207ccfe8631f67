/*
 * Click handler that forwards to openGroupNameEditor on the settings activity, keeping only that
 * activity reference.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

class SettingActivityClickListenerN implements View.OnClickListener {
	
	final ChatSettingActivity activity;
	SettingActivityClickListenerN(ChatSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.openGroupNameEditor();
	}

}
