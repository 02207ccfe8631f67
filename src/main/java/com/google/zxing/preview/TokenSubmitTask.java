/*
 * Posts a form of client, user id, derived token and dc flag against the scan activity's result,
 * then sends message 17 to the activity's handler and finishes the activity. The user id is read
 * from CurrentUser.get() each time run executes.
 */
package com.google.zxing.preview;

import ch.boye.httpclientandroidlib.message.BasicNameValuePair;
import ch.boye.httpclientandroidlib.NameValuePair;

import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.ShareUtils;

import java.util.LinkedList;
import java.util.List;

class TokenSubmitTask implements Runnable {

	final SubmitClickListener owner;

	TokenSubmitTask(SubmitClickListener owner) {
		this.owner = owner;
	}

	public void run() {
		List<NameValuePair> list = new LinkedList<NameValuePair>();
		list.add(new BasicNameValuePair("client", "xt"));
		// The same id feeds both userName and the token hash, so the two always match.
		String oId = CurrentUser.get().oId;
		list.add(new BasicNameValuePair("userName", oId));
		// token is the lower-case hash of user id, client name and a fixed salt
		String token = HashUtil.md(String.format("%s%s%s", oId, "xt", "TOKEN_SALT_PLACEHOLDER")).toLowerCase();
		list.add(new BasicNameValuePair("token", token));
		list.add(new BasicNameValuePair("dc", "1"));
		ShareUtils.postFormWithoutContext(owner.activity.result, list);
		owner.activity.mHandler.obtainMessage(17).sendToTarget();
		owner.activity.finish();
	}

}
