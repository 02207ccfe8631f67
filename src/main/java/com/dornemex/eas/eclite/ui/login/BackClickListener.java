/*
 * Finishes the login activity on click; when fromXtLogin is set it first sets RESULT_OK, otherwise
 * this handler sets no result before finishing.
 */
package com.dornemex.eas.eclite.ui.login;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {

	final LoginBaseFrameActivity activity;
	
	BackClickListener(LoginBaseFrameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.fromXtLogin) {
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();
	}
}
