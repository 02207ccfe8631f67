/*
 * Holds a bridge request and its result until the UI thread runs the task, then passes both
 * unchanged to the activity's hideOptionMenu; AppWebApi.hideOptionMenu posts it through
 * runOnUiThread.
 */
package com.dornemex.xuntong.lightapp.runtime.webapi;

import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;

class HideOptionMenuTask implements Runnable {
    final AppWebApi owner;
    final  BridgeRequest context;
    final BridgeResult result;
     
     HideOptionMenuTask(AppWebApi owner,  BridgeRequest context, BridgeResult result) {
         this.owner = owner;
         this.context = context;
         this.result = result;
     }
     
     
     public void run() {
        context.getActivity().hideOptionMenu(context, result);
         
     }
 }
