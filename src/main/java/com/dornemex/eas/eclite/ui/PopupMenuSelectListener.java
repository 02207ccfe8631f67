/*
 * Handles selections in a popup menu whose items may come from the web page. Items of type 0 are
 * page-defined, and their key is sent back as callBackId through sendResultToWeb. Other items are
 * matched by title against the refresh, share and open-in-browser strings, and the matching
 * activity action runs. The request and result pair goes into the activity's pending fields for
 * every item, before the branch is chosen.
 */
package com.dornemex.eas.eclite.ui;

import com.melvenix.android.dailog.PopupMenu;
import com.melvenix.android.ui.baseview.impl.MenuItem;
import com.sysadex.enterprise.R;
import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;

import org.json.JSONException;
import org.json.JSONObject;

class PopupMenuSelectListener implements PopupMenu.PopupSelectCallback {
	final NewsWebViewActivity activity;
	final BridgeRequest callback;
	final BridgeResult response;
	
	PopupMenuSelectListener(NewsWebViewActivity outer, BridgeRequest request, BridgeResult bridgeResult) {
		activity = outer;
		callback = request;
		response = bridgeResult;
	}
	
	@Override
	public void onItemSelected(Object object) {
		handleMenuItem((MenuItem) object);
	}

	public void handleMenuItem(MenuItem item) {
		try {
			
			// Dismissed before anything else, so the menu closes even when the title matches no
			// action.
			activity.getTitleBar().getPopUpMenu().dismiss();
			
			JSONObject json = new JSONObject();
			// Overwritten even for built-in items, which send nothing to the page.
			activity.pendingRequest = callback;
			activity.pendingResponse = response;
			
            if (item.type == 0) {
            	json.put("callBackId", item.key);
            	activity.sendResultToWeb(json);
            	
            } else if (activity.getResources().getString(R.string.webview_refresh).equals(item.mTitle)){
            	
                activity.getWebView().reload();
                
            } else if (activity.getResources().getString(R.string.webview_share).equals(item.mTitle)){
            	
                activity.shareRecMessage(activity.recMessage, activity.group);
                
            } else if (activity.getResources().getString(R.string.webview_open_browser).equals(item.mTitle)){
            	
                activity.openInBrowser();
            }
			
		} catch (JSONException e) {
			// Only put can throw JSONException here; the page then receives null.
			activity.sendResultToWeb(null);
		}
	}
}
