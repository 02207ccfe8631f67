/*
 * Turns the result of a background admin lookup into a reply for one bridge request from the web
 * page. The constructor captures the activity, the BridgeResult to fill and the BridgeRequest to
 * answer, and onResult casts the task result to ApiResponse and hands it to handleAdminInfo. A
 * non-empty openIds value is wrapped as adminOpenIds and passed to the activity's sendResultToWeb,
 * after the request and result are stored in the activity's pending fields. Every failure path
 * instead marks the result unsuccessful and sends it directly through webViewClient.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.AppUtils;
import com.dornemex.app.api.OpenIdListResponse;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.eas.eclite.ui.utils.StrUtils;
import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;

import org.json.JSONObject;

class AdminInfoCallback extends TaskCallback {
	final NewsWebViewActivity activity;
	final BridgeResult response;
	final BridgeRequest callback;
	
	AdminInfoCallback(NewsWebViewActivity outer, BridgeResult bridgeResult, BridgeRequest request) {
		activity = outer;
		response = bridgeResult;
		callback = request;
	}

	@Override
	public void onResult(Object data) {
		handleAdminInfo((ApiResponse) data);
	}

	public void handleAdminInfo(ApiResponse result) {
		try {
			// When the activity is finishing, nothing is sent, so the page gets no reply at all.
			if (!AppUtils.isActivityFinishing(activity.activity)) {
				if (result.isSuccess()) {
					// The cast assumes a successful result for this task is an OpenIdListResponse;
					// any other type throws ClassCastException, which the catch below turns into a
					// failure reply.
					OpenIdListResponse res = (OpenIdListResponse) result;
					if (StrUtils.isEmptyOrNullString(res.openIds)) {
						response.setSuccess(false);
						response.setError("未能获取管理员信息");
						activity.webViewClient.sendResult(callback, response, true);
					} else {
						JSONObject json = new JSONObject();
						json.put("adminOpenIds", res.openIds);
						// These activity fields are shared with the other callbacks, so the last
						// callback to write them wins; they are set before sendResultToWeb runs.
						activity.pendingRequest = callback;
						activity.pendingResponse = response;
						activity.sendResultToWeb(json);
					}
				} else {
					response.setSuccess(false);
					response.setError("获取数据失败");
					activity.webViewClient.sendResult(callback, response, true);
				}
			}
		} catch (Exception e) {
			response.setSuccess(false);
			response.setError("解析参数异常");
			activity.webViewClient.sendResult(callback, response, true);
		}
	}
}
