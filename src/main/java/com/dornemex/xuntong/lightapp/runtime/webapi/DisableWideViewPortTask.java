/*
 * Moves the activity's disableUseWideViewPort call onto the UI thread. It holds the request and
 * result captured when AppWebApi.disableUseWideViewPort posted it and passes both on unchanged.
 */
package com.dornemex.xuntong.lightapp.runtime.webapi;

import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;

class DisableWideViewPortTask implements Runnable {
	   final AppWebApi owner;
	   final  BridgeRequest context;
	   final BridgeResult result;
	    
	    DisableWideViewPortTask(AppWebApi owner,  BridgeRequest context, BridgeResult result) {
	        this.owner = owner;
	        this.context = context;
	        this.result = result;
	    }
	    
	    public void run() {
	        context.getActivity().disableUseWideViewPort(context, result);
	    }
	}
