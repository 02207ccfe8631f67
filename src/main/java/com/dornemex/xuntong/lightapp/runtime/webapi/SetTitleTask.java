/*
 * Sets the activity's title bar text on the UI thread from the request's "title" parameter;
 * AppWebApi.setWebViewTitle posts it without a result.
 */
package com.dornemex.xuntong.lightapp.runtime.webapi;

import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;

import org.json.JSONException;

class SetTitleTask implements Runnable {
	   final AppWebApi owner;
	   final  BridgeRequest context;
	    
	    SetTitleTask(AppWebApi owner,  BridgeRequest context) {
	        this.owner = owner;
	        this.context = context;
	    }
	    
	    
	    public void run() {
			// getString throws JSONException when "title" is missing; the exception is caught and
			// printed, so the title keeps its previous text.
			try {
				context.getActivity().getTitleBar()
						.setTopTitle(context.getParams().getString("title"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        
	    }
	}
