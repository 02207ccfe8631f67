/*
 * Turns a background person lookup into the organization details of its first person, as the reply
 * to one bridge request. onResult casts the task result and hands it to handleOrgInfo. When the
 * result succeeds and holds a non-null first person, that person's orgId, department and
 * fulldepartment go to sendResultToWeb, after the request and result are stored in the activity's
 * pending fields. Every other outcome falls through to a failed reply sent through webViewClient.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.util.AppUtils;
import com.dornemex.eas.eclite.openaccess.ExtPersonListResponse;
import com.dornemex.eas.eclite.model.ContactPerson;
import com.dornemex.eas.eclite.support.net.ApiResponse;
import com.dornemex.eas.eclite.ui.progress.TaskCallback;
import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;

import org.json.JSONObject;

class OrgInfoCallback extends TaskCallback {
	final NewsWebViewActivity activity;
	final BridgeResult response;
	final BridgeRequest callback;
	
	OrgInfoCallback(NewsWebViewActivity outer, BridgeResult bridgeResult, BridgeRequest request) {
		activity = outer;
		response = bridgeResult;
		callback = request;
	}

	@Override
	public void onResult(Object data) {
		handleOrgInfo((ApiResponse) data);
	}

	public void handleOrgInfo(ApiResponse result) {
		try {
			// When the activity is finishing, no reply is sent at all.
			if (!AppUtils.isActivityFinishing(activity.activity)) {
				if (result.isSuccess()) {
					ExtPersonListResponse extRes = (ExtPersonListResponse) result;
					if (extRes.extPersons != null && !extRes.extPersons.isEmpty()) {
						ContactPerson person = extRes.extPersons.get(0);
						if (person != null) {
							JSONObject orgInfo = new JSONObject();
							orgInfo.put("orgId", person.orgId);
							orgInfo.put("department", person.department);
							orgInfo.put("fulldepartment", person.fulldepartment);
							activity.pendingRequest = callback;
							activity.pendingResponse = response;
							activity.sendResultToWeb(orgInfo);
							// The early return keeps the shared failure reply below from also
							// being sent.
							return;
						}
					}
				}
				// Reached for a failed result, a null or empty person list, or a null first
				// person.
				response.setSuccess(false);
				response.setError("获取数据失败");
				activity.webViewClient.sendResult(callback, response, true);
			}
		} catch (Exception e) {
			response.setSuccess(false);
			response.setError("解析参数异常");
			activity.webViewClient.sendResult(callback, response, true);
		}
	}
}
