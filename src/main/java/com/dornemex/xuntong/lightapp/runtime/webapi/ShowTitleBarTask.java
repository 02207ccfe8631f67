package com.dornemex.xuntong.lightapp.runtime.webapi;

import android.view.View;

import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;

class ShowTitleBarTask implements Runnable {
	   final AppWebApi owner;
	   final  BridgeRequest context;
	    
	    ShowTitleBarTask(AppWebApi owner,  BridgeRequest context) {
	        this.owner = owner;
	        this.context = context;
	    }
	    
	    /**
	     * Posted to the UI thread because it changes view visibility.
	     */
	    public void run() {
	        // Makes the title bar visible
	        context.getActivity().setTitleBarVisibility(View.VISIBLE);
	    }
}
