package com.google.zxing.preview;

import android.os.Looper;

import ch.boye.httpclientandroidlib.f.n;
import ch.boye.httpclientandroidlib.z;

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
		Looper.prepare();
		List<z> list = new LinkedList<z>();
		list.add(new n("type", "2"));
		list.add(new n("3gNo", mobileNo));
		list.add(new n("token", token));
		ShareUtils.postFormWithoutContext(owner.activity.result, list);
		owner.activity.mHandler.obtainMessage(17).sendToTarget();
		owner.activity.finish();
	}

}
