/*
 * Clears the page title on the UI thread by setting the activity's title bar text to an empty
 * string; AppWebApi.hideWebViewTitle posts it through runOnUiThread.
 */
package com.dornemex.xuntong.lightapp.runtime.webapi;

import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;

class ClearTitleTask implements Runnable {
	   final AppWebApi owner;
	   final  BridgeRequest context;
	    
	    ClearTitleTask(AppWebApi owner,  BridgeRequest context) {
	        this.owner = owner;
	        this.context = context;
	    }
	    
	    public void run() {
	        context.getActivity().getTitleBar().setTopTitle("");
	    }
	}
