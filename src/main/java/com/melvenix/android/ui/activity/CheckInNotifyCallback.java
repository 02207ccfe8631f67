/*
 * Handles the reply to a notify request. Unless the activity is finishing, both outcomes dismiss
 * the shared progress dialog, show a toast and then call showSignRecordTip. A reply counts as a
 * success only when its JSON has success set to true; a missing field counts as a failure.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.network.FormRequest;
import com.melvenix.android.network.NetworkCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.AppUtils;
import com.melvenix.android.util.ProgressDialogHelper;
import com.melvenix.android.util.ToastUtil;

import org.json.JSONObject;

class CheckInNotifyCallback implements NetworkCallback<FormRequest> {

	final MobileCheckInActivity activity;

	CheckInNotifyCallback(MobileCheckInActivity act) {
		activity = act;
	}

	@Override
	public void onSuccess(int requestId, FormRequest request) {
		if (!AppUtils
				.isActivityFinishing(activity)) {
			ProgressDialogHelper.getInstance()
					.dismissDialog();
			JSONObject obj = request.jsonObject;
			// With no JSON body, neither a toast nor the record tip is shown, although the dialog
			// has already been closed.
			if (obj != null) {
				boolean success = obj
						.optBoolean("success",
								false);
				if (success) {
					ToastUtil.showToast(activity,
							"通知成功");
				} else {
					ToastUtil.showToast(activity,
							"通知失败");
				}
				activity.showSignRecordTip();
			}
		}
	}

	@Override
	public void onFail(int requestId, FormRequest request,
			AbsException error) {
		if (!AppUtils
				.isActivityFinishing(activity)) {
			ProgressDialogHelper.getInstance()
					.dismissDialog();
			ToastUtil.showToast(activity, "通知失败");
			activity.showSignRecordTip();
		}
	}
}
