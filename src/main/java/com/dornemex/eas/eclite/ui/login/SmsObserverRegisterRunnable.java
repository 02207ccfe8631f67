package com.dornemex.eas.eclite.ui.login;

import android.net.Uri;

import com.dornemex.eas.eclite.support.dialog.SmsCodeObserver;

class SmsObserverRegisterRunnable implements Runnable {

	public SmsObserverRegisterRunnable(ECVerificationCodeActivity activity) {
		this.activity = activity;
	}

	private final  ECVerificationCodeActivity activity;

	@Override
	public void run() {
		activity.contentObserver = SmsCodeObserver.create(activity.mActivity, activity.handler, true);
		// The resolver is stored so that VerificationCodeHandler can unregister this same observer
		// after a code arrives.
		activity.mContentResolver = activity.getContentResolver();
		activity.mContentResolver.registerContentObserver(Uri.parse("content://sms"),
				true, activity.contentObserver);
	}
}
