/*
 * Posts a form of type, mobile number and token against the scan activity's result, then sends
 * message 17 to the activity's handler and closes the activity.
 */
package com.google.zxing.preview;

import android.os.Looper;

import ch.boye.httpclientandroidlib.message.BasicNameValuePair;
import ch.boye.httpclientandroidlib.NameValuePair;

import com.dornemex.eas.eclite.ui.utils.ShareUtils;

import java.util.LinkedList;
import java.util.List;

class ResultPostTask implements Runnable {

	final SubmitClickListener owner;
	final String mobileNo;
	final String token;

	ResultPostTask(SubmitClickListener owner, String mobileNo, String token) {
		this.owner = owner;
		this.mobileNo = mobileNo;
		this.token = token;
	}

	public void run() {
		// Looper.prepare throws if this thread already has a Looper, so run must go on a fresh
		// background thread, not the main one.
		Looper.prepare();
		List<NameValuePair> list = new LinkedList<NameValuePair>();
		list.add(new BasicNameValuePair("type", "2"));
		list.add(new BasicNameValuePair("3gNo", mobileNo));
		list.add(new BasicNameValuePair("token", token));
		ShareUtils.postFormWithoutContext(owner.activity.result, list);
		owner.activity.mHandler.obtainMessage(17).sendToTarget();
		owner.activity.finish();
	}

}
