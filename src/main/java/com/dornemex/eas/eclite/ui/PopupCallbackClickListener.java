/*
 * Handles a title-bar click for a popup defined by the page. It shows the popup menu under the
 * popup button and sends the page the stored callBackId.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;

import org.json.JSONException;
import org.json.JSONObject;

class PopupCallbackClickListener implements View.OnClickListener {
	final NewsWebViewActivity activity;
	final BridgeRequest callback;
	final BridgeResult response;
	final String callBackId;
	
	PopupCallbackClickListener(NewsWebViewActivity outer, String popUpCallBackId, BridgeRequest request, BridgeResult bridgeResult) {
		activity = outer;
		callBackId = popUpCallBackId;
		callback = request;
		response = bridgeResult;
	}

	@Override
	public void onClick(View v) {
		try {
			JSONObject json = new JSONObject();
			json.put("callBackId", callBackId);
			// This listener's request and result are stored in the shared pending fields before
			// sendResultToWeb is called.
			activity.pendingRequest = callback;
			activity.pendingResponse = response;
			// The menu is shown before the reply is sent; an exception other than JSONException
			// raised here is not caught.
			activity.getTitleBar().getPopUpMenu().showAsDropDownAt(activity.getTitleBar().getPopUpBtn());
			activity.sendResultToWeb(json);
		} catch (JSONException e) {
			// On a JSON failure the page is sent null instead.
			e.printStackTrace();
			activity.sendResultToWeb(null);
		}
	}
}
