/*
 * Reports the outcome of a location search to the web page for one bridge request. onError,
 * onLocationFailed and every unusable result mark the BridgeResult as failed with the same
 * location-failure message and send it through webViewClient. A usable first result becomes JSON
 * with latitude, longitude, address and addressdetail. The request and result are stored in the
 * activity's pending fields before sendResultToWeb sends that JSON.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.location.LocationData;
import com.melvenix.android.location.PoiSearcher;
import com.melvenix.android.util.AppUtils;
import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LocationCallback implements PoiSearcher.PoiSearchCallback {
	final NewsWebViewActivity activity;
	final BridgeRequest callback;
	final BridgeResult response;
	
	LocationCallback(NewsWebViewActivity outer, BridgeRequest request, BridgeResult bridgeResult) {
		activity = outer;
		callback = request;
		response = bridgeResult;
	}

	@Override
	public void onError(int type, String msg, int sign) {
		response.setSuccess(false);
		response.setError("定位失败");
		activity.webViewClient.sendResult(callback, response, true);
	}

	@Override
	public void onResult(int type, List<LocationData> objList, int sign) {
		// When the activity is finishing, no reply is sent; the two error callbacks do not make
		// this check and always reply.
		if (!AppUtils.isActivityFinishing(activity)) {
			if (objList == null || objList.isEmpty()) {
				response.setSuccess(false);
				response.setError("定位失败");
				activity.webViewClient.sendResult(callback, response, true);
			} else {
				// Only the first result is used; a null list, an empty list and a null first entry
				// all produce the failure reply.
				LocationData location = objList.get(0);
				if (location != null) {
					JSONObject json = new JSONObject();
					try {
						json.put("latitude", location.getLatitude());
						json.put("longitude", location.getLongitude());
						// address takes the location's title and addressdetail takes its full
						// address.
						json.put("address", location.getTitle());
						json.put("addressdetail", location.getAddress());
						activity.pendingRequest = callback;
						activity.pendingResponse = response;
						activity.sendResultToWeb(json);
					} catch (JSONException e) {
						response.setSuccess(false);
						response.setError("定位失败");
						activity.webViewClient.sendResult(callback, response, true);
					}
				} else {
					response.setSuccess(false);
					response.setError("定位失败");
					activity.webViewClient.sendResult(callback, response, true);
				}
			}
		}
	}

	@Override
	public void onLocationFailed(int type, String msg, int sign) {
		response.setSuccess(false);
		response.setError("定位失败");
		activity.webViewClient.sendResult(callback, response, true);
	}
}
