/*
 * Handles the reply to a normal check-in request. Unless the activity is finishing, it records the
 * end time, closes the progress dialog if it is showing, resets locatingState and re-enables the
 * button. A parsed record with status 1 goes to onSignSuccess, and any other status opens location
 * selection. A parse error or a failed request falls back to the location error dialog or to
 * onLocationFailed, chosen by the isSignKnowDialog setting. Each outcome reports text built from
 * the activity's locate and sign timings.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.config2.AppSettings;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.DeviceUtils;
import com.melvenix.android.util.EventReporter;

import org.json.JSONObject;

class CheckInResultCallback implements NetworkCallback<FormRequest> {

	final MobileCheckInActivity activity;

	CheckInResultCallback(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(int requestId, FormRequest request) {
		if (AppUtils
				.isActivityFinishing(activity))
			return;
		
		activity.signEndMillis = System.currentTimeMillis();//签到结束时间

		// The null and isShowing checks let this run when no progress dialog exists or it has
		// already been closed.
		if (activity.mProgressDialog != null
				&& activity.mProgressDialog.isShowing()) {
			activity.mProgressDialog.dismiss();
		}

		activity.locatingState = 0;
		activity.checkInButton.setEnabled(true);
		JSONObject obj = request.jsonObject;
		try {
			activity.pendingSign = new SignRecord(obj);
			if (activity.pendingSign != null) {
				String checkInTip = "";

				if (activity.pendingSign.status == 1) {
					activity.onSignSuccess();
					checkInTip += "签到统计(内勤)——";
				}else{
					activity.openLocationSelect();
					checkInTip+="签到统计(外勤)——";
				}
				// When locationDone is set, the report uses lastLocateMillis directly. Otherwise a
				// retried location is reported under the retry label and clears locationOk so
				// later reports start from false. If neither holds, the plain location time is
				// reported.
				if(activity.locationDone ){
					checkInTip +="无感知定位时间:"+activity.lastLocateMillis+";签到时间:"+activity.getSignElapsed();
				}else if (activity.locationOk) {
					checkInTip += "再试一次定位时间:"+activity.getLocationElapsed()+";签到时间:"+activity.getSignElapsed();
					activity.locationOk = false;
				}else{
					checkInTip += "定位时间:"+activity.getLocationElapsed()+";签到时间:"+activity.getSignElapsed();
				}
				EventReporter.sendRequest(activity,"Android签到反馈", checkInTip);
				
			} else {
				if (AppSettings
						.isSignKnowDialog()) {
					activity.showLocationError(3);
				} else {
					activity.onLocationFailed("网络不稳定，拍张照片说明您的位置吧！");
				}
				EventReporter.sendRequest(activity, "Android签到反馈","解析签到失败，原因： sign paresed from packet is null");
			}
		} catch (WeiboException e) {
			if (AppSettings
					.isSignKnowDialog()) {
				activity.showLocationError(3);
			} else {
				activity.onLocationFailed("网络不稳定，拍张照片说明您的位置吧！");
			}
			String checkInTipFail = "解析签到失败，原因："+"errorCode="+e.getCode()+";errorMessage :"+e.getMessage();
			EventReporter.sendRequest(activity, "Android签到反馈",checkInTipFail);
			
		}

	}

	@Override
	public void onFail(int requestId, FormRequest request,
			AbsException error) {
		if (AppUtils
				.isActivityFinishing(activity))
			return;

		int errorCode = error.getStatusCode();
		// Status -998 returns without touching the dialog, the button or the state, unlike every
		// other failure.
		if (errorCode == -998) {
			return;
		}

		if (activity.mProgressDialog != null
				&& activity.mProgressDialog.isShowing()) {
			activity.mProgressDialog.dismiss();
		}

		activity.locatingState = 0;
		activity.checkInButton.setEnabled(true);
		if (AppSettings
				.isSignKnowDialog()) {
			activity.showLocationError(3);
		} else {
			activity.onLocationFailed("网络不稳定，拍张照片说明您的位置吧！");
		}
		String checkInTipFail = "签到失败，原因："+"errorCode="+error.getStatusCode()+";errorMessage :"+error.getMessage();
		String locationWillTryCheckInOk = "";
		if(activity.locationDone ){
			locationWillTryCheckInOk ="无感知定位时间:"+activity.lastLocateMillis+";签到时间:"+activity.getSignElapsed();
		}else if(activity.locationOk){
			locationWillTryCheckInOk = "再试一次定位时间:"+activity.getLocationElapsed()+";签到时间:"+activity.getSignElapsed();
			activity.locationOk = false;
		}else{
			locationWillTryCheckInOk = "定位时间:"+activity.getLocationElapsed()+";签到时间:"+activity.getSignElapsed();
		}
		// The failure report joins the error code and message, the timing text and the device's
		// mobile APN with semicolons.
		EventReporter.sendRequest(activity, "Android签到反馈",checkInTipFail +";"+ locationWillTryCheckInOk+";APN:"+DeviceUtils.getMobileApn(activity));

	}
}
