/*
 * On click, calls WpsShareHelper.openWpsOrPrompt with the login activity's context. It does not
 * touch the keyboard itself.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.util.WpsShareHelper;

class KeyboardCloseClickListener implements View.OnClickListener {

	final LoginBaseFrameActivity activity;
	
	KeyboardCloseClickListener(LoginBaseFrameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		WpsShareHelper.openWpsOrPrompt(activity.context);
	}
}
