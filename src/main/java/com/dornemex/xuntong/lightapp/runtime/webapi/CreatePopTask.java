/*
 * Carries a bridge request and its result to the UI thread, where run passes both to the
 * activity's createPop; AppWebApi.createPop posts it through runOnUiThread.
 */
package com.dornemex.xuntong.lightapp.runtime.webapi;

import com.dornemex.xuntong.lightapp.runtime.BridgeRequest;
import com.dornemex.xuntong.lightapp.runtime.BridgeResult;

class CreatePopTask implements Runnable {
	final AppWebApi owner;
	final BridgeRequest context;
	final BridgeResult result;

	CreatePopTask(AppWebApi owner, BridgeRequest context, BridgeResult result) {
		this.owner = owner;
		this.context = context;
		this.result = result;
	}

	public void run() {

		context.getActivity().createPop(context, result);

	}
}
