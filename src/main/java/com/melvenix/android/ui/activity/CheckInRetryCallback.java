/*
 * Unless the activity is finishing, both outcomes dismiss the progress dialog, re-enable the
 * check-in button and reset locatingState to 0 before branching. Signs saved here pass null
 * attachments to saveSignOffline. Failures also send a feedback report with the error code and
 * message.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;

import org.json.JSONObject;

/**
 * Handles the reply to an offline sign. Success goes to onOfflineSignSuccess; parse errors and
 * network failures both go to saveSignOffline.
 */
class CheckInRetryCallback implements NetworkCallback<FormRequest> {

	final MobileCheckInActivity activity;

	CheckInRetryCallback(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(int requestId, FormRequest request) {
		if (AppUtils
				.isActivityFinishing(activity))
			return;
		
		activity.mProgressDialog.dismiss();
		activity.checkInButton.setEnabled(true);
		activity.locatingState = 0;

		JSONObject obj = request.jsonObject;
		try {
			// The parsed record is stored in pendingSign first, so it is in place when
			// onOfflineSignSuccess runs.
			activity.pendingSign = new SignRecord(obj);
			activity.onOfflineSignSuccess();
		} catch (WeiboException e) {
			activity.saveSignOffline(request, null);
			EventReporter.sendRequest(activity, "Android签到反馈","签到失败，原因：errorMessage : sign paresed from packet exception");
		}
	}

	@Override
	public void onFail(int requestId, FormRequest request,
			AbsException error) {
		if (AppUtils
				.isActivityFinishing(activity))
			return;

		int errorCode = error.getStatusCode();
		// Status -998 returns early, leaving the dialog, the button and locatingState as they
		// were.
		if (errorCode == -998) {
			return;
		}

		activity.mProgressDialog.dismiss();
		activity.checkInButton.setEnabled(true);
		activity.locatingState = 0;
		activity.saveSignOffline(request, null);
		if(error != null){
			String checkInTipFail = "签到失败，原因："+"errorCode="+error.getStatusCode()+";errorMessage :"+error.getMessage();
			EventReporter.sendRequest(activity, "Android签到反馈",checkInTipFail);
		}
	}
}
