/*
 * Handler built with the no-argument constructor, so it uses the creating thread's looper; it
 * holds the forgot-password activity.
 */
package com.dornemex.eas.eclite.ui.login;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

	final LoginEmailForgetActivity activity;
	
	MessageHandler(LoginEmailForgetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int id = msg.what;
	}
	
}
