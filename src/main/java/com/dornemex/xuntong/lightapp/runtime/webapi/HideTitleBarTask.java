package com.dornemex.xuntong.lightapp.runtime.webapi;

import android.view.View;

import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;

class HideTitleBarTask implements Runnable {
	   final AppWebApi owner;
	   final  BridgeRequest context;
	    
	    HideTitleBarTask(AppWebApi owner,  BridgeRequest context) {
	        this.owner = owner;
	        this.context = context;
	    }
	    
	    /**
	     * The bar also gives up its layout space.
	     */
	    public void run() {
	        // Hides the title bar
	        context.getActivity().setTitleBarVisibility(View.GONE);
	    }
	}
