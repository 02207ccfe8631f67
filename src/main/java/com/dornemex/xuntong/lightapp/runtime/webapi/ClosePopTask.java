/*
 * Carries a bridge request and its result to the UI thread, where run passes both to the
 * activity's closePop; AppWebApi.closePop posts it through runOnUiThread.
 */
package com.dornemex.xuntong.lightapp.runtime.webapi;

import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;

class ClosePopTask implements Runnable {
	final AppWebApi owner;
	final BridgeRequest context;
	final BridgeResult result;

	ClosePopTask(AppWebApi owner, BridgeRequest context, BridgeResult result) {
		this.owner = owner;
		this.context = context;
		this.result = result;
	}

	public void run() {

		context.getActivity().closePop(context, result);

	}

}
