/*
 * Dialog button handler that reads the clicked view's tag as a code string and passes it to
 * verifyCodeRequest on the owner's activity.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.melvenix.android.dailog.BaseDialog;

class TagClickListener implements BaseDialog.ButtonClickListener {

	final ResendCodeClickListener owner;
	
	TagClickListener(ResendCodeClickListener o) {
		owner = o;
	}
	
	@Override
	public void onButtonClick(View v) {
		// The tag must be a String or null; any other type throws ClassCastException.
		String code = (String) v.getTag();
		owner.activity.verifyCodeRequest(code);
	}
}
