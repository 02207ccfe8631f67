/*
 * Handles the reply to a check-in request that carries attachments. Both outcomes first skip all
 * work if the activity is finishing. They then close the progress dialog, re-enable the check-in
 * button and reset locatingState to 0. A reply that parses into a SignRecord gets the attachments
 * set on it and goes to onOfflineSignSuccess. A parse exception or a network failure passes the
 * request and the attachments to saveSignOffline and sends a feedback report.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.auth.SignInRequest;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.EventReporter;

import java.util.ArrayList;

import org.json.JSONObject;

class CheckInAttachmentCallback implements NetworkCallback<SignInRequest> {

	final MobileCheckInActivity activity;
	/**
	 * Kept so it can either be set on the parsed record or be saved with the request to be sent
	 * again later.
	 */
	final ArrayList attachments;

	CheckInAttachmentCallback(MobileCheckInActivity act, ArrayList at) {
		activity = act;
		attachments = at;
	}

	@Override
	public void onSuccess(int requestId, SignInRequest request) {
		if (AppUtils
				.isActivityFinishing(activity))
			return;

		activity.mProgressDialog.dismiss();
		activity.checkInButton.setEnabled(true);
		activity.locatingState = 0;

		JSONObject obj = request.jsonObject;
		try {
			activity.pendingSign = new SignRecord(obj);
			if (activity.pendingSign != null) {
				activity.pendingSign.statusAttachments = attachments;
				activity.onOfflineSignSuccess();
				
			} else {
				// On failure the attachments are passed to saveSignOffline together with the
				// request.
				activity.saveSignOffline(request, attachments);
				EventReporter.sendRequest(activity, "Android签到反馈","签到失败，原因：errorMessage : sign paresed from packet exception");
			}
		} catch (WeiboException e) {
			activity.saveSignOffline(request, attachments);
			EventReporter.sendRequest(activity, "Android签到反馈","签到失败，原因：errorMessage : sign paresed from packet exception");
			
		}
	}

	@Override
	public void onFail(int requestId, SignInRequest request,
			AbsException error) {
		if (AppUtils
				.isActivityFinishing(activity))
			return;

		int errorCode = error.getStatusCode();
		// Status code -998 ends the callback early and leaves the dialog, the button and
		// locatingState as they were.
		if (errorCode == -998) {
			return;
		}

		activity.mProgressDialog.dismiss();
		activity.checkInButton.setEnabled(true);
		activity.locatingState = 0;
		activity.saveSignOffline(request, attachments);
		if(error != null){
			String checkInTipFail = "签到失败，原因："+"errorCode="+error.getStatusCode()+";errorMessage :"+error.getMessage();
			EventReporter.sendRequest(activity, "Android签到反馈",checkInTipFail);
			
		}
	}
}
